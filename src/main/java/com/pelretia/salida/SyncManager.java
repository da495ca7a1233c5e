/*
 * Wraps external location entities in Observables for sending.
 */
package com.pelretia.salida;

import android.content.Context;

import rx.Observable;

public class SyncManager {
    public static SyncManager instance;

    public final ServiceFactory factory;

    /**
     * Lazy: SaveEntityOnSubscribe runs only when the returned Observable is subscribed.
     */
    public Observable<Void> sendRequest(ExternalLocationEntity entity) {
        return Observable.create(new SaveEntityOnSubscribe(entity));
    }

    public SyncManager(Context context) {
        factory = new ServiceFactory(context);
    }
}
