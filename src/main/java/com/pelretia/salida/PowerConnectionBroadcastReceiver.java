/*
 * Logs one line for each power connection broadcast, mapping the connected and disconnected
 * actions to a charging state.
 */
package com.pelretia.salida;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Tracks the power connection and disconnection events.
 */
public class PowerConnectionBroadcastReceiver extends BroadcastReceiver {

    public PowerConnectionBroadcastReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        String message;

        if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
            message = "Device is charging";
        } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
            message = "Device is NOT charging";
        } else {
            // Any other action reaching this receiver logs this fallback message.
            message = "Unable to check if device is charging or not";
        }

        Log.i("SLD-PowerRcvr", message);
    }
}
