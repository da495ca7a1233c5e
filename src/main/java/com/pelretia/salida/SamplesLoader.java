/*
 * Loads one batch of recent Wi-Fi samples for the open tracking session. It fails when no session
 * is open or the session's building is not calibrated. On success it emits exactly one batch and
 * completes; on failure it logs the message and calls onError without emitting.
 */
package com.pelretia.salida;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.Date;

import rx.Observable;
import rx.Subscriber;

public class SamplesLoader implements Observable.OnSubscribe<DataStore.SampleBatch> {
    public final int maxAgeMillis;

    public SamplesLoader(int maxAgeMillis) {
        this.maxAgeMillis = maxAgeMillis;
    }

    @Override
    public void call(Subscriber<? super DataStore.SampleBatch> subscriber) {
        Throwable error = null;

        TrackingSession session = SalidaHelpers.openTrackingSession();

        if (session == null) {
            error = new SalidaNotInsideAnyBuildingException("There is no opened tracking sessions");
        } else if (!session.building.isCalibrated()) {
            error = new SalidaNonCalibratedBuildingException("This building is not calibrated");
        }

        if (error == null) {
            DataStore.SampleBatch batch = new DataStore.SampleBatch();
            // Holds the session's building id, not a time.
            batch.timestamp = session.getBuildingId();
            // Lower bound of the sample window: with maxAgeMillis 300000, only samples dated in
            // the last five minutes are selected.
            Date startDate = new Date(System.currentTimeMillis() - (long) maxAgeMillis);

            TrackingSession actualSession = SalidaHelpers.openTrackingSession();
            // Samples come back in ascending date order. If this second lookup finds no open
            // session, samples stays null and the batch is still emitted.
            batch.samples = actualSession != null
                ? SQLite.select()
                .from(TrackingSampleWifiModel.class)
                .where(TrackingSampleWifiModelAdapter.dateProperty.greaterThanOrEq(startDate))
                .and(TrackingSampleWifiModelAdapter.trackingSessionIdProperty.eq(actualSession.sessionId))
                .orderBy(TrackingSampleWifiModelAdapter.dateProperty, true)
                .queryList()
                : null;

            subscriber.onNext(batch);

            subscriber.onCompleted();
        } else {
            Log.i("SLD-TrackingDisk", error.getMessage());

            subscriber.onError(error);
        }
    }
}
