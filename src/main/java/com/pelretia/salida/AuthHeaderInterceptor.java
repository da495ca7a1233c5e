/*
 * Rewrites each outgoing request so that it asks for JSON. When the credentials carry them, it
 * also adds the Authorization and User-Agent values before passing the request down the chain.
 */
package com.pelretia.salida;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app secret and the SDK's user agent to every request to the Salida server.
 */
public class AuthHeaderInterceptor implements Interceptor {
    public final LocationRequest2 credentials;

    public AuthHeaderInterceptor(LocationRequest2 credentials) {
        this.credentials = credentials;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // header() replaces any value the request already had for that name, so these values
        // always override the caller's.
        Request.Builder request = chain.request().newBuilder().header("Accept", "application/json");
        // A null field leaves that header as the request had it.
        if (credentials.host != null) {
            request.header("Authorization", credentials.host);
        }
        if (credentials.path != null) {
            request.header("User-Agent", credentials.path);
        }
        return chain.proceed(request.build());
    }
}
