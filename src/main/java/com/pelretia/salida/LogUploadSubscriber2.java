package com.pelretia.salida;

import androidx.transition.x;

public class LogUploadSubscriber2 extends BaseSubscriber<Boolean> {
    @Override
    public void onCompleted() {
        x.a("SLD-CronService", "Upload inside inside log files OK");
    }

    /**
     * Handling onError keeps RxJava from throwing OnErrorNotImplementedException when an upload
     * fails.
     */
    @Override
    public void onError(Throwable e) {
        x.a("SLD-CronService", "Error uploading inside log files", e);
    }
}
