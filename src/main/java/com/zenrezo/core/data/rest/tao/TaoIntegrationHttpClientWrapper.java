package com.zenrezo.core.data.rest.tao;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Http client wrapper to communicate with the Wi-Fi hotspot provider.
 * 1) Adds headers the hotspot is expecting
 * 2) Adds logging to the requests' flow.
 */
public class TaoIntegrationHttpClientWrapper {

    /** OkHttp instance with the above mentioned features. */
    public static OkHttpClient client;

    static {
        // Headers.of replaces every header of the request, so headers set by the caller or by
        // Retrofit are dropped and only these two are sent. "Connection: close" asks the hotspot
        // not to keep the socket open.
        final Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                final Request request = chain.request();
                final Map<String, String> headers = new HashMap<String, String>() {
                    {
                        put("User-Agent", "AppUserWispClient");
                        put("Connection", "close");
                    }
                };

                return chain.proceed(request.newBuilder()
                    .headers(Headers.of(headers))
                    .method(request.method(), request.body())
                    .build()
                );
            }
        };

        // Interceptors run in the order added, so the logger sees the replaced headers. BASIC logs
        // only the request and response lines.
        client = new OkHttpClient.Builder()
            .addInterceptor(headerInterceptor)
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
            .build();
    }

}
