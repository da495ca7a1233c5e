/*
 * LocationDataSource that holds a ContextProviderFactory built from the context.
 * LoadInOutModelsUseCase casts to this type to reach it.
 */
package com.pelretia.salida;

import android.content.Context;

public class StoreHolder implements LocationDataSource {
    public final ContextProviderFactory dataSource;


    public StoreHolder(Context context) {
        this.dataSource = new ContextProviderFactory(context);
    }
}
