/*
 * Entry point for fused location and activity recognition broadcasts. A location result runs
 * building detection on the newest location together with the latest Wi-Fi scan, reporting to a
 * TrackingManager. An activity result goes to GoogleLocationManager, which sets how often
 * locations are asked for. Both kinds of result may arrive in the same intent, and they are
 * handled in turn.
 */
package com.pelretia.salida;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.location.ActivityRecognitionResult;
import com.google.android.gms.location.LocationResult;

/**
 * Receives Google's location updates, which run the in/out detection, and activity updates, which
 * set how often locations are asked for.
 */
public class GoogleLocationActivityDetectionBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no user id, nothing is processed, even if results are present.
        if (SdkConfigManager.getInstance(context).userId == null) {
            Log.i("SLD-GglLocation", "No Token, exit");
            return;
        }
        if (LocationResult.hasResult(intent)) {
            // Only the newest location of a batch is used.
            Location location = LocationResult.extractResult(intent).getLastLocation();
            // Creates the shared TrackingManager if none exists yet, since detection reports to
            // it.
            if (TrackingManager.instance == null) {
                TrackingManager.instance = new TrackingManager(context);
            }
            LocationTracker.getInstance(context).detectActiveBuildings(location,
                    InOutWifiWrapper.getInstance(context).getScanResults(),
                    new TrackerBuildingListener(TrackingManager.instance));
        }
        if (ActivityRecognitionResult.hasResult(intent)) {
            GoogleLocationManager.getInstance(context)
                    .onActivityReceived(ActivityRecognitionResult.extractResult(intent).getMostProbableActivity());
        }
    }

    /** Where the location updates go. */
    public static PendingIntent pendingIntent(Context context) {
        Intent intent = new Intent(context, GoogleLocationActivityDetectionBroadcastReceiver.class);
        // Request code 2 keeps this PendingIntent apart from the SDK's others. It is mutable
        // because the results are added to it as extras when it is sent.
        return PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }
}
