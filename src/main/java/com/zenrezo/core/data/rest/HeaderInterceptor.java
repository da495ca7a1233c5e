/*
 * Adds an Accept JSON header to each request on the OkHttp client that RestApiManager builds. It
 * also adds a bearer Authorization header and a User-Agent header when the shared ClientConfig has
 * values for them.
 */
package com.zenrezo.core.data.rest;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {
    public final ClientConfig config;

    public HeaderInterceptor(ClientConfig config) {
        this.config = config;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        if (config.token != null)
            headers.put("Authorization", "Bearer " + config.token);
        if (config.userAgent != null)
            headers.put("User-Agent", config.userAgent);

        // headers() replaces the whole header set instead of adding to it, so any header already
        // on the original request is dropped; the method and body are carried over unchanged.
        Request request =
                original.newBuilder()
                        .headers(Headers.of(headers))
                        .method(original.method(), original.body())
                        .build();

        return chain.proceed(request);
    }
}
