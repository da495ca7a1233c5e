/*
 * Deletes the given visit when subscribed, logs the visit id read before deletion, and completes
 * without emitting anything.
 */
package com.pelretia.salida;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;

public class VisitDeleter implements Observable.OnSubscribe<Void> {
    public final TrackingVisit visit;

    public VisitDeleter(TrackingVisit visit) {
        this.visit = visit;
    }

    @Override
    public void call(Subscriber<? super Void> subscriber) {
        long visitId = visit.visitId;
        visit.delete();

        Log.i("SLD-TrackingDisk", "Deleted visit: " + visitId);

        subscriber.onCompleted();
    }
}
