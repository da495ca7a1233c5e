/*
 * Holds the one NetworkClientFactory the SDK shares, reached through the static instance.
 */
package com.pelretia.salida;

import android.content.Context;

/**
 * The SDK's shared parts: the client of the Salida server.
 */
public class AppContainer {
    public static AppContainer instance;

    public final NetworkClientFactory repository;

    public AppContainer(Context context) {
        // Takes the application context, which lives as long as the process, rather than the
        // context the caller passed.
        repository = new NetworkClientFactory(context.getApplicationContext());
    }
}
