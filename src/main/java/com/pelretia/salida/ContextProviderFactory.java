/*
 * Holds a Context and, on each createProvider call, builds a new InOutDiskDataSource over it,
 * typed as a StorageRepository.
 */
package com.pelretia.salida;

import android.content.Context;

public class ContextProviderFactory {

    public final Context context;

    public ContextProviderFactory(Context context) {
        this.context = context;
    }

    public StorageRepository createProvider() {
        return new InOutDiskDataSource(context);
    }

}
