/*
 * Error action for InOut model downloads: it logs each failure at info level, along with the list
 * of models given at construction.
 */
package com.pelretia.salida;

import android.util.Log;

import java.util.List;

import rx.functions.Action1;

public class InOutLoadErrorLogger implements Action1<Throwable> {

    public final List existingModels;

    public InOutLoadErrorLogger(List models) {
        existingModels = models;
    }

    @Override
    public void call(Throwable throwable) {
        Log.i("SLD-InOutRepo", new StringBuilder("Fatal error downloading InOut models, try to load all from disk ").append(existingModels).toString(), throwable);
    }

}
