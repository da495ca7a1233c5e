package com.pelretia.salida;

import android.util.Log;

import rx.functions.Action1;

/**
 * Logs any RxJava error at error level; when used with doOnError, the error still propagates
 * downstream.
 */
public class RxErrorLogger implements Action1<Throwable> {
    @Override
    public void call(Throwable throwable) {
        Log.e("SLD-RxJavaError", "Error while doing RxJava operations", throwable);
    }
}
