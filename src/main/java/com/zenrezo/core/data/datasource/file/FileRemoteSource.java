/*
 * Holds a RestApiManager in a public field and has no logic of its own.
 */
package com.zenrezo.core.data.datasource.file;

import com.zenrezo.core.data.rest.RestApiManager;

public class FileRemoteSource {
    public RestApiManager api;

    public FileRemoteSource(RestApiManager api) {
        this.api = api;
    }

}
