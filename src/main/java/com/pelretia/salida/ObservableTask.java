package com.pelretia.salida;

import rx.Observable;

public class ObservableTask extends RxOperation
{
    public final ApiRequest request;
    public final SyncManager source;

    public ObservableTask(final ApiRequest r, final SyncManager s)
    {
        request = r;
        source = s;
    }

    /**
     * Delegates to the sync manager with the request fixed at construction.
     */
    @Override
    public Observable createObservable()
    {
        return source.sendRequest(request);
    }
}
