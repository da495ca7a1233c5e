/*
 * OkHttp interceptor that turns HTTP error codes into exceptions and broadcasts "120" Warning
 * headers to this app. 401 and 403 responses pass through unchanged. 404 and 5xx each map to their
 * own Salida exception, and every other 4xx maps to ModelLoadException. Other responses are
 * checked for a Warning header.
 */
package com.pelretia.salida;

import android.content.Context;
import android.content.Intent;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor of okhttp that allows to notify a context about errors
 */
public class HttpErrorInterceptor implements Interceptor {

    public Context context;

    public HttpErrorInterceptor(Context context) {
        this.context = context;
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Response response = chain.proceed(request);

        if (response != null) {


            // For example, 429 is not 401, 403 or 404, so it throws ModelLoadException.
            if (is4XXError(response)) {
                if (response.code() == 403 || response.code() == 401) {
                    // Auth error
                } else if (response.code() == 404) {
                    throw new SalidaIoException("Error connecting to our servers. " +
                            "Please, check your internet connection");

                } else {
                    throw new ModelLoadException("Error connecting to our servers. " +
                            "Please, check your internet connection");

                }
            } else if (is5XXError(response)) {
                throw new SalidaIoException2("Error connecting to our servers. " +
                        "Please, check your internet connection");
            } else {

                String warning = response.headers().get("Warning");


                if (warning != null) {
                    if (warning.startsWith("120")) {
                        // setPackage limits delivery to this app's own receivers.
                        // FLAG_INCLUDE_STOPPED_PACKAGES lets the broadcast reach the app even
                        // while it is stopped.
                        Intent referral = new Intent();
                        referral.putExtra("Warning", warning);
                        referral.setAction("com.pelretia.salida.WARNING_HEADER");
                        referral.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                        referral.setPackage(context.getPackageName());
                        context.sendBroadcast(referral);
                    }
                }
            }
        }
        return response;
    }

    /**
     * HTTP_BAD_REQUEST is 400, so the range is 400 to 499 inclusive.
     */
    boolean is4XXError(Response response) {
        return response.code() >= HttpURLConnection.HTTP_BAD_REQUEST &&
                response.code() <= 499;
    }

    /**
     * HTTP_INTERNAL_ERROR is 500, so the range is 500 to 599 inclusive.
     */
    boolean is5XXError(Response response) {
        return response.code() >= HttpURLConnection.HTTP_INTERNAL_ERROR &&
                response.code() <= 599;
    }
}
