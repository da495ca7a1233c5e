package com.pelretia.salida;

import rx.functions.Func1;

/**
 * Maps the Void result of an operation to the TrackingVisit given at construction, ignoring its
 * input.
 */
public class SessionPassThrough implements Func1<Void, TrackingVisit> {
    public final TrackingVisit session;

    public SessionPassThrough(TrackingVisit session) {
        this.session = session;
    }

    @Override
    public TrackingVisit call(Void aVoid) {
        return session;
    }
}
