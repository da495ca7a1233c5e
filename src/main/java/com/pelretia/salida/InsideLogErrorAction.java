package com.pelretia.salida;

import androidx.transition.x;

import rx.functions.Action1;

/**
 * Logs failures of the inside-log chain. The cast assumes the argument is always a Throwable.
 */
public class InsideLogErrorAction implements Action1 {
    @Override
    public void call(Object o) {
        x.a("SLD-InsideLog", "Error saving inside logs: ", (Throwable) o);
    }
}
