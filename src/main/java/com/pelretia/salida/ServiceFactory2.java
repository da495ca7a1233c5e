/*
 * Creates data stores: a new TrackingDiskStore on each call, or a NetworkDataStore over
 * NetworkRestClient.getInstance called with the stored context.
 */
package com.pelretia.salida;

import android.content.Context;

public class ServiceFactory2
{
    public final Context context;

    public ServiceFactory2(final Context ctx)
    {
        context = ctx;
    }

    public DataStore createService()
    {
        return new TrackingDiskStore();
    }

    public DataStore createLocumService()
    {
        return new NetworkDataStore(NetworkRestClient.getInstance(context));
    }
}
