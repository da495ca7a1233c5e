/*
 * Holds an Android Context and a NetworkRestClient, named context and store, both fixed at
 * construction.
 */
package com.pelretia.salida;

import android.content.Context;
import androidx.annotation.NonNull;

public class ServiceContext implements Marker2 {
    public final Context context;
    public final NetworkRestClient store;

    public ServiceContext(@NonNull Context context, @NonNull NetworkRestClient networkRestClient) {
        this.context = context;
        this.store = networkRestClient;
    }
}
