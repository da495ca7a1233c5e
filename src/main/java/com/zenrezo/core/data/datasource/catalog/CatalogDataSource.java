/*
 * Persists a catalog response by passing it to CatalogSyncParser.saveCatalog inside a Completable,
 * so the save runs only on subscription and any exception is delivered as onError.
 */
package com.zenrezo.core.data.datasource.catalog;

import com.google.gson.JsonObject;
import com.zenrezo.core.data.parser.CatalogSyncParser;

import io.reactivex.Completable;

public class CatalogDataSource {

    public CatalogSyncParser parser;

    public CatalogDataSource(CatalogSyncParser parser) {
        this.parser = parser;
    }

    public Completable saveCatalog(JsonObject response) {
        return Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                parser.saveCatalog(response);
            }
        });
    }
}
