package com.zenrezo.core.data.datasource.app_config;

import com.google.gson.JsonObject;
import com.zenrezo.core.data.parser.exception.InvalidUrlException;

import io.reactivex.functions.Function;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Maps a config response to its policies URL. A missing "policies_url" key throws
 * NullPointerException from Gson; a malformed value throws InvalidUrlException carrying the raw
 * string instead of MalformedURLException.
 */
public class PoliciesUrlMapper implements Function<JsonObject, URL> {
    public PoliciesUrlMapper(AppConfigRemoteSource appConfigRemoteSource) {
    }


    // Override method for mapping a JsonObject to a URL
    @Override
    public URL apply(JsonObject jsonObject) throws Exception {
        // Get the value of the "policies_url" key from the JsonObject
        String policies_url = jsonObject.get("policies_url").getAsString();

        // Try to create a URL object out of the policies string
        try {
            // Only the syntax is checked here; no connection is opened.
            URL url = new URL(policies_url);

            // Return the URL object
            return url;
        } catch (MalformedURLException e1) {
            // Throw an InvalidUrlException if the policies string is malformed
            throw new InvalidUrlException(policies_url);
        }
    }
}
