package com.pelretia.salida;

import androidx.transition.x;

/**
 * Logs the outcome of the tracking upload.
 */
public class TrackingUploadSubscriber extends BaseSubscriber {
    @Override
    public void onCompleted() {
        x.a("SLD-CronService", "Upload tracking OK");
    }

    @Override
    public void onError(Throwable e) {
        // The error ends here and is not rethrown.
        x.b("SLD-CronService", "Error uploading tracking ", e);
    }
}
