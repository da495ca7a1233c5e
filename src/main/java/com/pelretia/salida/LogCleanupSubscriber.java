package com.pelretia.salida;

import android.content.Context;

import java.io.File;

/**
 * Releases the sdk once the work is done, whether it succeeded or not
 */
public final class LogCleanupSubscriber extends BaseSubscriber<File[]> {

    public final Context context;

    public LogCleanupSubscriber(Context context) {
        this.context = context;
    }

    /**
     * RxJava delivers only one of onCompleted or onError per subscription, so the sdk is released
     * once.
     */
    @Override
    public void onCompleted() {
        SalidaImpl.releaseSdk(context);
    }

    @Override
    public void onError(Throwable e) {
        SalidaImpl.releaseSdk(context);
    }

}
