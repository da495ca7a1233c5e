/*
 * Keeps one ServiceLocator per process, built lazily on the application context. Its Storage holds
 * that context and creates a new location client from it on every getServiceContext call.
 */
package com.pelretia.salida;

import android.content.Context;

/**
 * Where the log uploads find the server client and the log files.
 */
public class ServiceLocator {
    public static ServiceLocator instance;

    public final Storage storage;

    public static synchronized ServiceLocator getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceLocator(context.getApplicationContext());
        }
        return instance;
    }

    public ServiceLocator(Context context) {
        storage = new Storage(context);
    }

    public static class Storage {
        /** The context whose files hold the inside logs. */
        public final Context logStore;

        public Storage(Context logStore) {
            this.logStore = logStore;
        }

        public ServiceContext getServiceContext() {
            // Nothing is cached: each call builds a fresh client through NetworkClientFactory.
            return new NetworkClientFactory(logStore).createLocationClient();
        }
    }
}
