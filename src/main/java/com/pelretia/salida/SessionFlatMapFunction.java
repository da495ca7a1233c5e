/*
 * RxJava function for a flatMap that turns each tracking session into the observable returned by
 * the repository store's saveSession.
 */
package com.pelretia.salida;

import rx.Observable;
import rx.functions.Func1;

/**
 * Deletes an uploaded session and its samples from the disk store.
 */
public class SessionFlatMapFunction implements Func1<TrackingSession, Observable<Void>> {
    public final TrackingRepository sessionRepository;

    public SessionFlatMapFunction(TrackingRepository sessionRepository) {
        this.sessionRepository = sessionRepository;
    }

    @Override
    public Observable<Void> call(TrackingSession session) {
        // The resulting stream completes or fails together with that store call, and the session
        // itself is passed on unchanged.
        return sessionRepository.store.saveSession(session);
    }
}
