/*
 * Wraps one building load as an RxOperation, keeping the request and how to read it until the
 * observable is built.
 */
package com.pelretia.salida;

import rx.Observable;

/**
 * Loads the buildings for a request, from the cache while it is valid, else from the server.
 */
public class BuildingsQuery extends RxOperation {
    public final BuildingRepository repository;
    public final String request;
    public final boolean byZipCode;

    public BuildingsQuery(BuildingRepository repository, String request, boolean byZipCode) {
        this.repository = repository;
        this.request = request;
        this.byZipCode = byZipCode;
    }

    @Override
    public Observable createObservable() {
        // Passes byZipCode straight to the repository, which decides how the request string is
        // read.
        return repository.loadBuildings(request, byZipCode);
    }
}
