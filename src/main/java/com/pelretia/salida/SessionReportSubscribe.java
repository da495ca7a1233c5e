/*
 * On each subscription, sends flag and value through the store's reportPermissionStatus
 * synchronously, then emits true and completes. The true only means that call returned without
 * throwing.
 */
package com.pelretia.salida;

import rx.Observable;
import rx.Subscriber;

public class SessionReportSubscribe implements Observable.OnSubscribe<Boolean> {
    public final ServiceContext api;
    public final boolean flag;
    public final String value;

    @Override
    public void call(Subscriber<? super Boolean> subscriber) {
        this.api.store.reportPermissionStatus(flag, value);
        subscriber.onNext(true);
        subscriber.onCompleted();
    }
    public SessionReportSubscribe(ServiceContext context, boolean flag, String value){
        this.api = context;
        this.flag = flag;
        this.value = value;
    }
}
