/*
 * A one-shot task run through GoogleApiTask with its context and API client.
 */
package com.pelretia.salida;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.ActivityRecognition;

/**
 * Stops the Google activity updates that {@link ActivityDetectionTask} asked for.
 */
public class ActivityDetectionStopTask extends GoogleApiTask {
    public ActivityDetectionStopTask(Context context, GoogleApiClient apiClient) {
        super(context, apiClient);
    }

    @Override
    public void performTask() {
        Intent intent = new Intent(context, GoogleLocationActivityDetectionBroadcastReceiver.class);
        // The updates are removed by matching the PendingIntent, so this one must name the same
        // receiver with request code 0, as the registration did.
        ActivityRecognition.ActivityRecognitionApi.removeActivityUpdates(apiClient,
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE));
        // Completion is signalled as soon as the removal is issued, without waiting for its
        // result.
        notifyCompletion();
    }
}
