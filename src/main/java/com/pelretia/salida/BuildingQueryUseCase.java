/*
 * Builds an Observable that runs a building query with a fresh location client, passing the
 * force-refresh flag and zip code through to SessionReportSubscribe.
 */
package com.pelretia.salida;

import rx.Observable;

/**
 * Use case for loading closer and all the available buildings
 */
public class BuildingQueryUseCase extends RxOperation {

    public final AppContainer service;
    public boolean forceRefresh;
    public String zipCode;

    public BuildingQueryUseCase(AppContainer service, boolean forceRefresh, String zipCode) {
        this.service = service;
        this.forceRefresh = forceRefresh;
        this.zipCode = zipCode;
    }


    @Override
    public Observable<Boolean> createObservable() {
        // Every createObservable call makes a new client. The fields are read at that moment, so
        // change them before calling.
        ServiceContext client = service.repository.createLocationClient();
        return Observable.create(new SessionReportSubscribe(client, forceRefresh, zipCode));
    }
}
