/*
 * OkHttp interceptor that rebuilds every outgoing request with a JSON Accept header, Basic
 * Authorization and a freshly built user-agent, then passes it down the chain.
 */
package com.pelretia.common;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class AuthInterceptor implements Interceptor {
    public final AuthConfig authConfig;

    public AuthInterceptor(AuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();

        // Headers.of replaces the whole original header set, so any header added earlier is
        // dropped and only these three are sent.
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");

        // Built for each request, so changes to the stored e-mail or the SCP data show up without
        // rebuilding the client.
        String userAgent = authConfig.headers.buildUserAgent("Common", Zenrezo.getSdkVersion());

        headers.put("Authorization", "Basic "+authConfig.credentials);
        headers.put("User-Agent", userAgent);

        String userAgentLine = "User-Agent: "+(userAgent != null ? userAgent : "");
        String authorizationLine = "Authorization: "+authConfig.credentials;

        // Request customization: add request headers
        Request.Builder requestBuilder = original.newBuilder()
                .headers(Headers.of(headers))
                .method(original.method(), original.body());

        // The original method and body are carried over, so only the headers differ from the
        // incoming request.
        Request request = requestBuilder.build();
        return chain.proceed(request);
    }

}
