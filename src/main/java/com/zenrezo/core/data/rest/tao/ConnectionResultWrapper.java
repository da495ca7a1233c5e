package com.zenrezo.core.data.rest.tao;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

/**
 * Converts the hotspot's response into a completable that fails on an unsuccessful result.
 */
public class ConnectionResultWrapper implements Function {

    public ConnectionResultWrapper(final ConnectivityChecker connectivityChecker) {   }

    @Override
    public Object apply(final Object o) throws Exception {
        // The response must be a JsonObject; ConnectionResultAction checks its result later, when
        // the action runs.
        final JsonObject json = (JsonObject) o;
        // Only the result counts, so the response becomes an action.
        return io.reactivex.Completable.fromAction(new ConnectionResultAction(this, json));
    }

}
