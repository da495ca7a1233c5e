/*
 * Loads every TrackingVisit row into a list in one query, logs the count, emits each visit in the
 * order returned and completes. An empty table only completes.
 */
package com.pelretia.salida;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

import unnamed.AppUtils;

public class VisitsLoader implements Observable.OnSubscribe<TrackingVisit> {
    @Override
    public void call(Subscriber<? super TrackingVisit> subscriber) {
        List<TrackingVisit> visits = SQLite.select()
                .from(TrackingVisit.class)
                .queryList();

        Log.i("SLD-TrackingDisk", AppUtils.newBuilder("Visits to send: ").append(visits.size()).toString());

        for(TrackingVisit visit : visits) {
            subscriber.onNext(visit);
        }

        subscriber.onCompleted();
    }
}
