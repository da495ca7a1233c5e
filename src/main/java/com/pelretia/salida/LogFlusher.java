package com.pelretia.salida;

import androidx.transition.x;

import rx.Observable;
import rx.Subscriber;

/**
 * Runs x.d() and completes without emitting. It is the last step of the LogUploader chain.
 */
public class LogFlusher implements Observable.OnSubscribe<Void> {
    @Override
    public void call(Subscriber<? super Void> subscriber) {
        x.d();
        subscriber.onCompleted();
    }
}
