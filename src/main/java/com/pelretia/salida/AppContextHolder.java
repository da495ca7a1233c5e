package com.pelretia.salida;

import android.content.Context;

/**
 * Holds a context so that it can be reused later.
 */
public class AppContextHolder {
    public final Context context;

    /**
     * The given context is stored as passed; null is accepted.
     */
    public AppContextHolder(Context context) {
        this.context = context;
    }
}
