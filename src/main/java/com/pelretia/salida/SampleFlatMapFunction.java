/*
 * A flatMap step over tracking sessions: it builds a SessionVisitsMapper on the sample
 * repository's store and returns that mapper's result for the session, cast to an Observable of
 * sessions.
 */
package com.pelretia.salida;

import rx.Observable;
import rx.functions.Func1;

/**
 * Uploads a session's samples to the server, then passes the session on.
 */
public class SampleFlatMapFunction implements Func1<TrackingSession, Observable<TrackingSession>> {
    public final TrackingRepository sampleRepository;

    public SampleFlatMapFunction(TrackingRepository sampleRepository) {
        this.sampleRepository = sampleRepository;
    }

    @Override
    public Observable<TrackingSession> call(TrackingSession session) {
        return (Observable<TrackingSession>) new SessionVisitsMapper(sampleRepository.store).call(session);
    }
}
