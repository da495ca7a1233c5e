/*
 * A GoogleApiTask that, when run, registers the fused location provider to deliver
 * balanced-accuracy fixes every interval milliseconds to the receiver's PendingIntent, but only if
 * fine location permission is granted. It calls notifyCompletion whether or not the permission is
 * granted, so the queue moves on in either case.
 */
package com.pelretia.salida;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Asks Google location for updates at the given interval, delivered to
 * {@link GoogleLocationActivityDetectionBroadcastReceiver}.
 */
public class LocationUpdatesTask extends GoogleApiTask {
    public final int interval;

    public LocationUpdatesTask(Context context, GoogleApiClient apiClient, int interval) {
        super(context, apiClient);
        this.interval = interval;
    }

    @Override
    public void performTask() {
        // checkCallingOrSelfPermission also passes when the app itself holds the permission.
        // Without it, the request is skipped and only a warning is logged.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // setInterval is the wished rate; the provider may deliver faster or slower.
            LocationRequest request = LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                    .setInterval(interval);
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, request,
                    GoogleLocationActivityDetectionBroadcastReceiver.pendingIntent(context));
            Log.i("SLD-GglLocation", "Location updates every " + interval + " ms");
        } else {
            Log.w("SLD-GglLocation", "Location permission DENIED. Can't start location updates");
        }
        notifyCompletion();
    }
}
