/*
 * The final subscriber of the log upload stream: it logs success on completion and the throwable
 * on error.
 */
package com.pelretia.salida;

import android.util.Log;

/**
 * Logs the outcome of the log files upload.
 */
public class LogUploadSubscriber extends BaseSubscriber {
    @Override
    public void onCompleted() {
        Log.i("SLD-CronService", "Upload log files OK");
    }

    @Override
    public void onError(Throwable e) {
        Log.e("SLD-CronService", "Error uploading log files", e);
    }
}
