/*
 * Base for background RxJava jobs. Subclasses supply createObservable; execute builds that
 * observable on each call, runs it on the io scheduler, logs any error, and delivers results to
 * the given subscriber on the Android main thread.
 */
package com.pelretia.salida;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

public abstract class RxOperation {

    public RxOperation() {
        Subscriptions.empty();
    }

    public abstract Observable createObservable();

    public void execute(Subscriber subscriber) {
        Observable observable = createObservable();

        observable.subscribeOn(Schedulers.io())
                .doOnError(new RxErrorLogger())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
