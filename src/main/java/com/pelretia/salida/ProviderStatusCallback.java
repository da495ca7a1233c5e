/*
 * Completion subscriber for the provider-change query. It keeps the two permission flags computed
 * when the broadcast was handled, plus a Context, and on completion logs them under both log tags
 * together with the provider accuracy as it reads at that moment.
 */
package com.pelretia.salida;

import android.content.Context;
import android.util.Log;

public class ProviderStatusCallback extends VoidSubscriber {

    private static final String TAG = "ProviderReceiver";
    private static final String TAG_SLD = "SLD-ProviderReceiver";

    public final boolean locationPermission;
    public final boolean locationBackgroundPermission;
    public final Context context;

    /**
     * The flags are final and fixed here, so the completion log reports permissions as they were
     * when the query started.
     */
    public ProviderStatusCallback(boolean locationPermission, boolean locationBackgroundPermission, Context context) {
        this.locationPermission = locationPermission;
        this.locationBackgroundPermission = locationBackgroundPermission;
        this.context = context;
    }

    @Override
    public void onCompleted() {
        // Accuracy is queried again here, so it can differ from the value that triggered the query
        // if providers changed in between.
        Log.i(TAG,"Provider. onComplete locationPermission: " + locationPermission + " locationBackgroundPermission" + locationBackgroundPermission + " and  locationProvidersAccuracy:" + SalidaHelpers.providersAccuracy(SalidaHelpers.locationManager(context)).toString());
        Log.i(TAG_SLD,"Provider. onComplete locationPermission: " + locationPermission + " locationBackgroundPermission" + locationBackgroundPermission + " and  locationProvidersAccuracy:" + SalidaHelpers.providersAccuracy(SalidaHelpers.locationManager(context)).toString());
    }
}
