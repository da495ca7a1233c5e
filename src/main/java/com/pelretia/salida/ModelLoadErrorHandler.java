/*
 * Error handler for a stream of InOut models: on any error it logs the throwable and returns the
 * list given at construction. The stream therefore continues with those models.
 */
package com.pelretia.salida;

import android.util.Log;

import java.util.List;

import rx.functions.Func1;

import unnamed.AppUtils;

public class ModelLoadErrorHandler implements Func1<Throwable, List<AccessPointStore>> {

    public final List<AccessPointStore> fallbackModels;

    public ModelLoadErrorHandler(List<AccessPointStore> models) {
        this.fallbackModels = models;
    }

    @Override
    public List<AccessPointStore> call(Throwable throwable) {
        Log.i("SLD-InOutRepo",
                AppUtils.newBuilder("Fatal error loading InOut models from disk, return downloaded models ")
                        .append(fallbackModels)
                        .toString(),
                throwable);
        return fallbackModels;
    }
}
