/*
 * Groups a host, a path and a Context; host and path are fixed at construction, while the context
 * can be reassigned.
 */
package com.pelretia.salida;

import android.content.Context;

public class LocationRequest2 {
    public final String host;
    public final String path;
    public Context context;

    public LocationRequest2(final String host, final String path, final Context context) {
        this.host = host;
        this.path = path;
        this.context = context;
    }
}
