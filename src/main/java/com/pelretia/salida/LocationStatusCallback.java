/*
 * Subscriber given to BuildingQueryUseCase. When the use case completes, it logs the permission
 * flag captured at creation together with a fresh reading of the location providers' accuracy.
 */
package com.pelretia.salida;

import android.content.Context;
import android.util.Log;

public class LocationStatusCallback extends VoidSubscriber{
    public final boolean locationPermissionDenied;
    public final Context context;

    public LocationStatusCallback(boolean locationPermissionDenied, Context context) {
        this.locationPermissionDenied = locationPermissionDenied;
        this.context = context;
    }

    @Override
    public void onCompleted() {
        Log.d("SLD-ProviderReceiver", "locationPermissionDenied: " + locationPermissionDenied + " and  locationProvidersAccuracy:" + SalidaHelpers.providersAccuracy(SalidaHelpers.locationManager(context)).toString());
    }
}
