/*
 * Subscriber that only logs whether the inside-log upload finished or failed; both outcomes are
 * logged at info level.
 */
package com.pelretia.salida;

import android.util.Log;

public class LogUploadSubscriber2 extends BaseSubscriber<Boolean> {
    @Override
    public void onCompleted() {
        Log.i("SLD-CronService", "Upload inside inside log files OK");
    }

    @Override
    public void onError(Throwable e) {
        Log.i("SLD-CronService", "Error uploading inside log files", e);
    }
}
