/*
 * No-op SingleObserver: every callback is empty, so the work runs while its value and errors are
 * dropped.
 */
package com.zenrezo.core.domain.interactor;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class EmptySingleObserver<T> implements SingleObserver<T> {

    @Override public void onSubscribe(Disposable disposable) { }

    @Override public void onSuccess(T t) { }

    @Override public void onError(Throwable e){ }
}
