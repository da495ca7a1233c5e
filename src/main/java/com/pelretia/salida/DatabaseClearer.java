/*
 * A deferred wipe of every SDK table: the deletions run only once the observable is subscribed, on
 * the subscribing thread.
 */
package com.pelretia.salida;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import rx.Observable;
import rx.Subscriber;

/**
 * Empties the SDK's database when the user session ends.
 */
public class DatabaseClearer extends RxOperation {
    @Override
    public Observable createObservable() {
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Tables are emptied in this order, each by its own delete statement.
                SQLite.delete().from(TrackingSampleWifiModel.class).execute();
                SQLite.delete().from(TrackingSession.class).execute();
                SQLite.delete().from(TrackingVisit.class).execute();
                SQLite.delete().from(ExternalLocationEntity.class).execute();
                SQLite.delete().from(BuildingZoneModel.class).execute();
                SQLite.delete().from(BuildingModel.class).execute();
                SQLite.delete().from(DiskRecord.class).execute();
                // Only completion is signalled; no item is emitted, so subscribers must act in
                // onCompleted.
                subscriber.onCompleted();
            }
        });
    }
}
