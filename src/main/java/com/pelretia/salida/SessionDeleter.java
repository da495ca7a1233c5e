/*
 * Runs DeleteSessionTransaction for the given session on the DatabaseMigrations database, logs the
 * session id read before the transaction, and completes without emitting anything.
 */
package com.pelretia.salida;

import android.util.Log;

import com.raizlabs.android.dbflow.config.FlowManager;

import rx.Observable;
import rx.Subscriber;

public class SessionDeleter implements Observable.OnSubscribe<Void> {
    public final TrackingSession session;

    public SessionDeleter(TrackingSession session) {
        this.session = session;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        long sessionId = session.sessionId;
        FlowManager.getDatabase(DatabaseMigrations.class).executeTransaction(new DeleteSessionTransaction(session));

        Log.i("SLD-TrackingDisk", "Deleted tracking session or its samples: " + sessionId);

        subscriber.onCompleted();
    }
}
