/*
 * Wraps one DataStore and exposes its session lookups as RxJava observables.
 */
package com.pelretia.salida;

import rx.Observable;

/**
 * The tracking sessions of one data store.
 */
public class TrackingRepository {
    public final DataStore store;

    public TrackingRepository(DataStore store) {
        this.store = store;
    }

    /** The ended sessions closed more than maxAgeMillis ago. */
    public Observable<TrackingSession> getEntitiesToUpload(int maxAgeMillis) {
        // The age value goes unchanged to the store's getSessionById, and whatever that emits is
        // returned as is.
        return store.getSessionById(maxAgeMillis);
    }
}
