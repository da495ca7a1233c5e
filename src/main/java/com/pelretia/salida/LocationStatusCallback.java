package com.pelretia.salida;

import android.content.Context;

import androidx.transition.x;

/**
 * Completion logger for the query started by ProviderReceiver.
 */
public class LocationStatusCallback extends VoidSubscriber{
    public final boolean locationPermissionDenied;
    public final Context context;

    public LocationStatusCallback(boolean locationPermissionDenied, Context context) {
        this.locationPermissionDenied = locationPermissionDenied;
        this.context = context;
    }

    @Override
    public void onCompleted() {
        // Accuracy is read at completion time, so it may differ from the value sent with the
        // query.
        x.d("SLD-ProviderReceiver", "locationPermissionDenied: " + locationPermissionDenied + " and  locationProvidersAccuracy:" + x.a(x.a(context)).toString());
    }
}
