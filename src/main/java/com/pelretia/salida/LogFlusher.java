package com.pelretia.salida;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs SalidaHelpers.flushLog() and completes without emitting. It is the last step of the LogUploader chain.
 */
public class LogFlusher implements Observable.OnSubscribe<Void> {
    @Override
    public void call(Subscriber<? super Void> subscriber) {
        SalidaHelpers.flushLog();
        subscriber.onCompleted();
    }
}
