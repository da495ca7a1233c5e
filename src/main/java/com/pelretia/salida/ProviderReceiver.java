/*
 * When location providers change, logs the provider accuracy and the fine-location permission
 * state, then reruns the building query through the shared AppContainer, which is created on first
 * use.
 */
package com.pelretia.salida;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class ProviderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        Log.i("SLD-ProviderReceiver", "Location Providers changed");

        final ProvidersAccuracy status = SalidaHelpers.
                providersAccuracy(SalidaHelpers.locationManager(context));

        // Checks the permission on each broadcast, since it can change while the app is installed.
        final boolean locationPermissionDenied = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED;

        Log.i("SLD-ProviderReceiver", "Location Providers status " + status + " , and locationPermissionDenied: " + locationPermissionDenied);

        if (AppContainer.instance == null) {
            AppContainer.instance = new AppContainer(context);
        }
        AppContainer instance = AppContainer.instance;
        // The accuracy string is read again here, not taken from the status logged above. The
        // callback logs once the query completes.
        new BuildingQueryUseCase(instance, locationPermissionDenied, SalidaHelpers.providersAccuracy(SalidaHelpers.locationManager(context)).toString())
                .execute(new LocationStatusCallback(locationPermissionDenied, context));

    }

}
