/*
 * Logs a success message when the tracking upload completes, and logs the error with its stack
 * trace when it fails.
 */
package com.pelretia.salida;

import android.util.Log;

/**
 * Logs the outcome of the tracking upload.
 */
public class TrackingUploadSubscriber extends BaseSubscriber {
    @Override
    public void onCompleted() {
        Log.i("SLD-CronService", "Upload tracking OK");
    }

    @Override
    public void onError(Throwable e) {
        Log.e("SLD-CronService", "Error uploading tracking ", e);
    }
}
