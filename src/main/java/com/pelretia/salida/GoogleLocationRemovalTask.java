/*
 * A GoogleApiTask that removes the location updates sent to the receiver's PendingIntent, then
 * reports the task done.
 */
package com.pelretia.salida;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

/**
 * Stops the Google location updates.
 */
public class GoogleLocationRemovalTask extends GoogleApiTask {
    public GoogleLocationRemovalTask(Context context, GoogleApiClient apiClient) {
        super(context, apiClient);
    }

    @Override
    public void performTask() {
        // The PendingIntent must match the one the updates were requested with; pendingIntent
        // rebuilds it with the same request code.
        LocationServices.FusedLocationApi.removeLocationUpdates(apiClient,
                GoogleLocationActivityDetectionBroadcastReceiver.pendingIntent(context));
        notifyCompletion();
    }
}
