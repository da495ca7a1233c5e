/*
 * No-op CompletableObserver: every callback is empty, so the work runs while its completion and
 * errors are dropped.
 */
package com.zenrezo.core.domain.interactor;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

public class EmptyCompletableObserver implements CompletableObserver {

    @Override public void onSubscribe(Disposable d) {}

    @Override public void onComplete() {}

    @Override public void onError(Throwable e) {}
}
