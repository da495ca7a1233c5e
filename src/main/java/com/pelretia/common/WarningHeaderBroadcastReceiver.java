/*
 * Reacts to a broadcast carrying a "Warning" string extra: a value starting with "120", such as
 * "120 stale", starts ServiceGetScp with "force" set to true, and other values are ignored.
 */
package com.pelretia.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

public class WarningHeaderBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Bundle bundle = intent.getExtras();
        String warningHeader = bundle.getString("Warning");

        // A warning code of 120 forces the SCP to be requested again

        if(warningHeader.startsWith("120")) {

            final Intent i = new Intent(context, ServiceGetScp.class);
            i.putExtra("force", true);

            // From Android 8, startForegroundService is used, which ServiceGetScp.onCreate answers
            // with startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(i);
            } else {
                context.startService(i);
            }
        }
    }
}
