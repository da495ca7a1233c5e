/*
 * Empty callbacks, so subclasses override only what they need; an error that is not overridden is
 * dropped silently.
 */
package com.pelretia.salida;

import rx.Subscriber;

/**
 * Subscriber that ignores what its subclass does not handle.
 */
public class BaseSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
