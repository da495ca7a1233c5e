/*
 * Refreshes the stored catalog from the remote API when forced or when the catalog sync timer is
 * due, and otherwise completes at once. The fetched JSON goes to the catalog data source. The
 * timer is marked synced only after that save completes, so a failure leaves the sync due for the
 * next call.
 */
package com.zenrezo.core.data.repository;

import com.google.gson.JsonObject;
import com.zenrezo.core.data.datasource.catalog.CatalogDataSource;
import com.zenrezo.core.data.datasource.catalog.CatalogRemoteSource;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.data.utils.synctime.CatalogSync;
import com.zenrezo.core.domain.repository.ServiceRepository;

public class CatalogRepository implements ServiceRepository {
    public CatalogRemoteSource catalogRemoteSource;
    public CatalogDataSource catalogDataSource;
    /**
     * Read before any request is built and marked only after a successful save.
     */
    public CatalogSync catalogSync;

    public CatalogRepository(CatalogRemoteSource catalogRemoteSource, CatalogDataSource catalogDataSource, CatalogSync catalogSync) {
        this.catalogRemoteSource = catalogRemoteSource;
        this.catalogDataSource = catalogDataSource;
        this.catalogSync = catalogSync;
    }

    public io.reactivex.Completable syncCatalog(boolean force) {

        // Both conditions are evaluated at call time: with force false and no sync due, an
        // already-completed Completable is returned and no request is made.
        if (!force && !catalogSync.isSyncDue()) {
            return io.reactivex.Completable.complete();
        }
        RestApiManager restApiManager = this.catalogRemoteSource.api;
        // The catalog request carries the client name, the literal "and" and the app version name.
        return restApiManager.getApi().getCatalog(restApiManager.clientName, "and", restApiManager.getAppVersionName())
                .flatMapCompletable(new io.reactivex.functions.Function() {
                    @Override
                    public Object apply(Object obj) throws Exception {
                        JsonObject catalog = (JsonObject) obj;
                        return CatalogRepository.this.catalogDataSource.saveCatalog(catalog);
                    }
                }).doOnComplete(new io.reactivex.functions.Action() {
                    @Override
                    public void run() {
                        CatalogRepository.this.catalogSync.markSynced();
                    }
                });
    }
}
