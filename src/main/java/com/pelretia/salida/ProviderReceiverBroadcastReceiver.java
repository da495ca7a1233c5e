/*
 * Reacts to a broadcast by checking whether the location providers' accuracy differs from the
 * value last recorded, and if so starts a query use case with the app's current location
 * permissions. Nothing happens without a user id from SdkConfigManager. The last seen accuracy
 * string lives in the "salida_prefs" preferences under "provider_accuracy", so it persists across
 * runs. The AppContainer singleton is created here if it is still missing, and a
 * ProviderStatusCallback built with the permission flags from this pass receives the use case's
 * completion.
 */
package com.pelretia.salida;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class ProviderReceiverBroadcastReceiver extends BroadcastReceiver {

    private static final String TAG = "ProviderReceiver";
    private static final String TAG_SLD = "SLD-ProviderReceiver";


    @Override
    public void onReceive(Context context, Intent intent) {
        // A null userId ends the method at once, so the saved accuracy is left as it was and the
        // next broadcast compares against the old value.
        SdkConfigManager sessionManager = SdkConfigManager.getInstance(context);
        String token = sessionManager.userId;

        if (token == null) {
            Log.d(TAG_SLD , "No Token, exit");
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("salida_prefs", Context.MODE_PRIVATE);
        // "NONE" is the default before anything has been saved, so the first broadcast with a user
        // id runs the query unless the current accuracy string also reads "NONE".
        String savedAccuracy = sharedPreferences.getString("provider_accuracy", "NONE");
        if(!SalidaHelpers.providersAccuracy(SalidaHelpers.locationManager(context)).toString().equals(savedAccuracy))
        {
            String currentAccuracy = SalidaHelpers.providersAccuracy(SalidaHelpers.locationManager(context)).toString();
            // The new value is saved before any other work, so a later broadcast with the same
            // accuracy is ignored; apply() updates the in-memory value at once and writes to disk
            // in the background.
            sharedPreferences.edit().putString("provider_accuracy", currentAccuracy).apply();

            Log.d(TAG,"Provider. Location Providers changed with app in foregroud " + DebugInfo.getInfo(context));
            Log.d(TAG_SLD,"Provider. Location Providers changed with app in foregroud " + DebugInfo.getInfo(context));
            ProvidersAccuracy locationProvidersAccuracy = SalidaHelpers.providersAccuracy(SalidaHelpers.locationManager(context));
            boolean  locationBackgroundPermission = false;
            boolean  locationPermission = false;
            // Background location is a separate permission from Android 10 (API 29). Below that
            // level, a fine-location grant sets both flags to true and a denial leaves both false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationPermission = true;
                }
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationBackgroundPermission = true;
                }
            } else {
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationBackgroundPermission = true;
                    locationPermission = true;
                }
            }
            Log.d(TAG, "Provider. Location Providers status " + locationProvidersAccuracy + " , and locationPermission: " + locationPermission + " , and locationBackgroundPermission: " + locationBackgroundPermission);
            Log.d(TAG_SLD, "Provider. Location Providers status " + locationProvidersAccuracy + " , and locationPermission: " + locationPermission + " , and locationBackgroundPermission: " + locationBackgroundPermission);
            // The container is created only when the static instance is still null, so the use
            // case always gets a non-null AppContainer.
            if (AppContainer.instance == null) {
                AppContainer.instance = new AppContainer(context);
            }

            AppContainer providerStatusManager = AppContainer.instance;
            String requestAccuracy = SalidaHelpers.providersAccuracy(SalidaHelpers.locationManager(context)).toString();
            // The second argument is true when fine location is not granted. The callback receives
            // both flags as computed above, not as they stand when the query finishes.
            new BuildingQueryUseCase(providerStatusManager, !locationPermission, requestAccuracy).execute(new ProviderStatusCallback(locationPermission,locationBackgroundPermission,context));
        }
    }
}
