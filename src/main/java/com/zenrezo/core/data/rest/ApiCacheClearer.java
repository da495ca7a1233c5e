/*
 * Any value passed to accept clears the manager's cached RestApi, so the next getApi call rebuilds
 * it from current session data.
 */
package com.zenrezo.core.data.rest;

import io.reactivex.functions.Consumer;

public class ApiCacheClearer implements Consumer {
    public final RestApiManager manager;

    public ApiCacheClearer(RestApiManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Object arg) throws Exception {
        manager.api = null;
    }
}
