/*
 * Holds a RestApiManager in a public field and has no logic of its own.
 */
package com.zenrezo.core.data.datasource.app_config;

import com.zenrezo.core.data.rest.RestApiManager;

public class AppConfigRemoteSource {
    public RestApiManager api;

    public AppConfigRemoteSource(RestApiManager api) {
        this.api = api;
    }

}
