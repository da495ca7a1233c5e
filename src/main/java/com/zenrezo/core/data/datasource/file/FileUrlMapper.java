package com.zenrezo.core.data.datasource.file;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;
import io.reactivex.internal.util.ExceptionHelper;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Maps a response to its "file_url" value. A missing key throws NullPointerException from Gson; a
 * malformed URL is passed to ExceptionHelper.wrapOrThrow.
 */
public class FileUrlMapper implements Function<JsonObject,URL> {
    public FileUrlMapper(FileRemoteSource fileRemoteSource) {

    }

    // Override method for mapping a JsonObject to a URL
    @Override
    public URL apply(JsonObject response) throws Exception {

        // Try to create a URL object out of the file URL string
        try {
            URL url = new URL(response.get("file_url").getAsString());
            return url;
        } catch (MalformedURLException e1) {
            throw ExceptionHelper.wrapOrThrow(e1);
        }
    }
}
