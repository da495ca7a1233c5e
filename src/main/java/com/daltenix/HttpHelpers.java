/*
 * Stateless static helpers for the SDK's request code. Form text always goes out as UTF-8 plain
 * text, reading a reply drains and closes the stream, and a link call neither blocks nor reports
 * its outcome to the caller.
 */
package com.daltenix;

import android.text.TextUtils;
import android.util.Log;

import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.content.ContentBody;
import cz.msebera.android.httpclient.entity.mime.content.StringBody;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * The AR SDKs' own HTTP helpers that the shrinker had outlined into one class, written from their
 * callers.
 */
public final class HttpHelpers {

    private HttpHelpers() {
    }

    /** A text part of a multipart form; no value is sent as an empty one. */
    public static ContentBody textPart(String value) {
        return new StringBody(value == null ? "" : value, ContentType.create("text/plain", StandardCharsets.UTF_8));
    }

    /** The whole stream as UTF-8 text. */
    public static String readText(InputStream in) throws IOException {
        // Taking the stream into try-with-resources closes it even when reading fails, so the
        // caller gives up ownership of the stream.
        try (InputStream stream = in) {
            return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Calls a content's link (a POST with no body) in the background; the answer is not read. */
    public static void postLink(final String link) {
        // A null or empty link is ignored, and no thread is started.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(link).openConnection();
                    connection.setRequestMethod("POST");
                    // Asking for the status code is what sends the request; the body is never
                    // read, and an I/O failure is only logged as a warning.
                    connection.getResponseCode();
                    connection.disconnect();
                } catch (IOException e) {
                    Log.w("EmotionsAR", "could not call " + link + ": " + e);
                }
            }
        }).start();
    }
}
