package com.pelretia.salida;

import android.content.Context;

/**
 * Based on the android context creates clients to send and retrieve data from the server
 */
public class NetworkClientFactory {

    public final Context context;

    public NetworkClientFactory(Context context) {
        this.context = context;
    }

    /**
     * Each call creates a new ServiceContext around NetworkRestClient.getInstance(context);
     * nothing is cached here.
     */
    public ServiceContext createLocationClient() {
        return new ServiceContext(context, NetworkRestClient.getInstance(context));
    }
}
