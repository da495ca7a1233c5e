/*
 * Lazily builds an app-wide holder, from the application context, for the SDK configuration
 * manager and a Repositories factory. Repositories hands out a new TrackingRepository on every
 * call: one over the service factory's createService for sessions, and one over createLocumService
 * for samples.
 */
package com.pelretia.salida;

import android.content.Context;

/**
 * The SDK's tracking data: sessions and visits on disk, and the server they go up to.
 */
public class LocalDataSource implements DataSourceMarker {
    public static LocalDataSource instance;

    public final SdkConfigManager settings;
    public final Repositories repositories;

    public static synchronized LocalDataSource getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDataSource(context.getApplicationContext());
        }
        return instance;
    }

    public LocalDataSource(Context context) {
        settings = SdkConfigManager.getInstance(context);
        repositories = new Repositories(new ServiceFactory2(context));
    }

    /** The disk store of the sessions and the network store of their samples. */
    public static class Repositories {
        public final ServiceFactory2 factory;

        public Repositories(ServiceFactory2 factory) {
            this.factory = factory;
        }

        public TrackingRepository getSessionRepository() {
            // A new repository is built on each call, so callers never share one.
            return new TrackingRepository(factory.createService());
        }

        public TrackingRepository getSampleRepository() {
            return new TrackingRepository(factory.createLocumService());
        }
    }
}
