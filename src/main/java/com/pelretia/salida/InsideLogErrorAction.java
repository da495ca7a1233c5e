/*
 * Logs failures while saving inside logs, casting each received object to Throwable.
 */
package com.pelretia.salida;

import android.util.Log;

import rx.functions.Action1;

public class InsideLogErrorAction implements Action1 {
    @Override
    public void call(Object o) {
        Log.i("SLD-InsideLog", "Error saving inside logs: ", (Throwable) o);
    }
}
