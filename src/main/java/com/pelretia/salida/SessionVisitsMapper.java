/*
 * Maps a TrackingSession to the observable returned by uploadTrackingSession for the session's
 * building, label and grouped samples. The result is then mapped through a ConstantFunc built from
 * that same session.
 */
package com.pelretia.salida;

import java.util.List;

import rx.functions.Func1;

public class SessionVisitsMapper implements Func1 {
    public final DataStore visitsApi;

    public SessionVisitsMapper(DataStore visitsApi) {
        this.visitsApi = visitsApi;
    }

    @Override
    public Object call(Object o) {
        TrackingSession trackingSession = (TrackingSession) o;
        SampleGrouper sampleGrouper = new SampleGrouper();
        List groupedSamples = trackingSession == null ? null :
                sampleGrouper.groupSamples(trackingSession.getSamples());
        return visitsApi.uploadTrackingSession(
                trackingSession.getBuildingId(),
                trackingSession.label,
                groupedSamples).
                map(new ConstantFunc(trackingSession));
    }
}
