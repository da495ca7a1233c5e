/*
 * Logs connectivity changes. A broadcast that carries extras is checked against the active network
 * and produces either a "connected" line with its details or a "disconnected" line; a broadcast
 * without extras is ignored.
 */
package com.pelretia.salida;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

public class NetworkChangeBroadcastReceiver extends BroadcastReceiver {

    // Tag
    private static final String TAG = "SLD-NetReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();
        if (bundle != null) {
            final ConnectivityManager conmag = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo networkInfo = conmag.getActiveNetworkInfo();
            final String message;

            if (networkInfo != null && networkInfo.isConnected()) {
                // An empty subtype or empty extra info is shown as NONE, e.g. "Network WIFI
                // connected [Type: NONE, ExtraInfo: NONE]".
                message = "Network " + networkInfo.getTypeName() + " connected"
                        + " [Type: "
                        + (TextUtils.isEmpty(networkInfo.getSubtypeName()) ? "NONE"
                        : networkInfo.getSubtypeName()) + ", ExtraInfo: "
                        + (!TextUtils.isEmpty(networkInfo.getExtraInfo()) ? networkInfo.getExtraInfo() : "NONE")
                        + "]";
            } else {
                // With no connected network, the disconnection is logged only if the intent
                // explicitly sets EXTRA_NO_CONNECTIVITY to true; otherwise nothing is logged.
                if (!intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
                    // If we don't have connection data and there is no noConnectivity in the intent
                    // return immediately
                    return;
                }

                message = "Network disconnected";
            }

            Log.i(TAG, message);
        }
    }
}
