/*
 * Subscriber for the external location upload: when the stream completes, it stores the current
 * time under last_external_location_upload in the private salida_prefs preferences and logs that
 * the upload finished.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ExternalLocationUploadSubscriber extends BaseSubscriber {
    public final Context context;

    public ExternalLocationUploadSubscriber(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void onCompleted() {
        SharedPreferences prefs = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
        // apply writes the value asynchronously, so onCompleted does not wait for the disk write.
        prefs.edit().putLong("last_external_location_upload", System.currentTimeMillis()).apply();
        Log.i("SLD-ExternalLocation", "Upload finished");
    }
}
