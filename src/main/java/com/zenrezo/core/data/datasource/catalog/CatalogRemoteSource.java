/*
 * Holds a RestApiManager in a public field and has no logic of its own.
 */
package com.zenrezo.core.data.datasource.catalog;

import com.zenrezo.core.data.rest.RestApiManager;

public class CatalogRemoteSource {
    public RestApiManager api;

    public CatalogRemoteSource(RestApiManager api) {
        this.api = api;
    }

}
