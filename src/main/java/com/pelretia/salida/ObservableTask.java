/*
 * Wraps SyncManager.sendRequest for one stored ExternalLocationEntity; each createObservable call
 * asks sendRequest again for that same request.
 */
package com.pelretia.salida;

import rx.Observable;

public class ObservableTask extends RxOperation
{
    public final ExternalLocationEntity request;
    public final SyncManager source;

    public ObservableTask(final ExternalLocationEntity r, final SyncManager s)
    {
        request = r;
        source = s;
    }

    @Override
    public Observable createObservable()
    {
        return source.sendRequest(request);
    }
}
