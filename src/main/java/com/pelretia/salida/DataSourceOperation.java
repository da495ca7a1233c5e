/*
 * Builds the observable of recent tracking samples from the session store, over a time window read
 * from configuration.
 */
package com.pelretia.salida;

import rx.Observable;

/**
 * The Wi-Fi samples of the open tracking session from the last location.indoor.last_samples_window
 * (ten minutes); fails when the user is in no session or the building is not calibrated.
 */
public class DataSourceOperation extends RxOperation {
    public final LocalDataSource dataSource;

    public DataSourceOperation(LocalDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public Observable createObservable() {
        Integer window = dataSource.settings.getConfig().location.indoor.lastSamplesWindow;
        // The window is in milliseconds, so a null setting falls back to 600000, which is ten
        // minutes.
        return dataSource.repositories.getSessionRepository().store.getTrackingBatch(window != null ? window : 600000);
    }
}
