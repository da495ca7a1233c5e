/*
 * Relays a buildings query to a BuildingsCallback: each emitted list goes to onBuildingsReceived,
 * and an error goes to onBuildingsError and then to the log.
 */
package com.pelretia.salida;

import android.util.Log;

import java.util.List;

public class BuildingsCallbackSubscriber extends BaseSubscriber<List<BuildingModel>> {
    public final BuildingsCallback callback;

    public BuildingsCallbackSubscriber(BuildingsCallback buildingsCallback) {
        this.callback = buildingsCallback;
    }

    public void onError(Throwable th) {
        BuildingsCallback buildingsCallback = this.callback;
        // The trace is emptied before both the callback and Log.e, so neither sees any frames.
        th.setStackTrace(new StackTraceElement[0]);
        buildingsCallback.onBuildingsError(th);
        Log.e("SLD-Impl", "Error getting buildings", th);
    }

    public void onNext(List<BuildingModel> list) {
        this.callback.onBuildingsReceived(list);
    }
}
