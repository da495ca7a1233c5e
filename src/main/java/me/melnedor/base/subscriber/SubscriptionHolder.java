/*
 * Disposing the CompositeDisposable cancels every request added to it; after that, anything added
 * is disposed at once.
 */
package me.melnedor.base.subscriber;

import io.reactivex.disposables.CompositeDisposable;

/**
 * The requests a presenter has running, disposed together when its view goes.
 */
public class SubscriptionHolder {

    public final CompositeDisposable disposable = new CompositeDisposable();
}
