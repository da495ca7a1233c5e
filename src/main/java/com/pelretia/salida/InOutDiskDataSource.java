/*
 * Disk-backed StorageRepository. In/out models live in AccessPointStore files keyed by building
 * id, and cached zip codes are DiskRecord rows whose cache path holds the zip code. The observable
 * methods are deferred: they do their work only when subscribed, on the subscribing thread, and
 * each emits at most once and then completes.
 */
package com.pelretia.salida;

import android.content.Context;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The in/out models kept in the app's files, and the zip codes of the cached buildings.
 */
public class InOutDiskDataSource implements StorageRepository {
    public final Context context;

    public InOutDiskDataSource(Context context) {
        this.context = context;
    }

    @Override
    public boolean isInOutCached(long id) {
        // Cached means the store for this building id reports that its model files exist.
        return new AccessPointStore(context, id).hasModelFiles();
    }

    @Override
    public Observable<List<String>> getZipCodes() {
        return Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                List<String> zipCodes = new ArrayList<>();
                // Every record's cache path is read as a zip code; with no records, an empty list
                // is emitted.
                for (DiskRecord record : SQLite.select().from(DiskRecord.class).queryList()) {
                    zipCodes.add(record.getCachePath());
                }
                subscriber.onNext(zipCodes);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<List<AccessPointStore>> loadInOutModels(final List<Long> ids) {
        return Observable.create(new Observable.OnSubscribe<List<AccessPointStore>>() {
            @Override
            public void call(Subscriber<? super List<AccessPointStore>> subscriber) {
                // One store is made per id, in the order given, so index i of the result belongs
                // to ids[i]; callers check each store's loaded flag.
                List<AccessPointStore> models = new ArrayList<>(ids.size());
                for (Long id : ids) {
                    AccessPointStore model = new AccessPointStore(context, id);
                    model.loadFromDisk();
                    models.add(model);
                }
                subscriber.onNext(models);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> saveBuilding(final long id, final String zipCode, final long timestamp) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                DiskRecord record = new DiskRecord();
                // The zip code is stored as the record's cache path, which getZipCodes later reads
                // back.
                record.setCachePath(zipCode);
                record.setTimestamp(timestamp);
                record.save();
                // Signals only completion, with no item.
                subscriber.onCompleted();
            }
        });
    }
}
