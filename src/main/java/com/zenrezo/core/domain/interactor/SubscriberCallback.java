/*
 * Observer base class with empty callbacks, so a subclass overrides only the events it needs;
 * errors are swallowed unless onError is overridden.
 */
package com.zenrezo.core.domain.interactor;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer for ObservableUseCase results that ignores every event; callers override the ones
 * they need.
 */
public class SubscriberCallback<T> implements Observer<T> {

    @Override public void onSubscribe(Disposable d) {}

    @Override public void onNext(T t) {}

    @Override public void onError(Throwable e) {}

    @Override public void onComplete() {}
}
