package com.pelretia.salida;

import androidx.transition.x;

/**
 * Logs the outcome of the log files upload.
 */
public class LogUploadSubscriber extends BaseSubscriber {
    @Override
    public void onCompleted() {
        x.a("SLD-CronService", "Upload log files OK");
    }

    @Override
    public void onError(Throwable e) {
        x.b("SLD-CronService", "Error uploading log files", e);
    }
}
