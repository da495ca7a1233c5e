/*
 * Creates the local InOut repository.
 */
package com.pelretia.salida;

import android.content.Context;

/**
 * Creates the local repository
 */
public class ServiceFactory {

    public final Context context;

    public ServiceFactory(Context context) {
        this.context = context;
    }

    /**
     * Each call returns a new LocationDiskStore.
     */
    public InOutRepository createRepository() {
        return new LocationDiskStore();
    }
}
