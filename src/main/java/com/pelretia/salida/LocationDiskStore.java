/*
 * Implements InOutRepository over the DBFlow database. Each method returns an Observable that runs
 * its query, saves or delete transaction only when subscribed, then completes. A read emits one
 * list; saves and deletes emit no items, only completion.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * The external locations kept in the SDK's database until they are uploaded.
 */
public class LocationDiskStore implements InOutRepository {

    @Override
    public Observable<List<ExternalLocationEntity>> getModels() {
        return Observable.create(new Observable.OnSubscribe<List<ExternalLocationEntity>>() {
            @Override
            public void call(Subscriber<? super List<ExternalLocationEntity>> subscriber) {
                // Every row is read with no filter, so an empty table emits an empty list.
                subscriber.onNext(SQLite.select().from(ExternalLocationEntity.class).queryList());
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> saveModels(final List<ExternalLocationEntity> models) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                for (ExternalLocationEntity model : models) {
                    // Each entity is saved on its own, so if a save throws part way through, the
                    // earlier ones stay saved.
                    model.save();
                }
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<Void> deleteModels(final List<ExternalLocationEntity> models) {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Unlike the saves, the deletions run inside one transaction on the
                // DatabaseMigrations database.
                FlowManager.getDatabase(DatabaseMigrations.class)
                        .executeTransaction(new DeleteItemsTransaction(new ExternalLocationDeleter(models)));
                subscriber.onCompleted();
            }
        });
    }
}
