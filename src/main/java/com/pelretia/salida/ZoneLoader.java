/*
 * Chains RxJava steps: the session store's getTrackingBatch for a recent window, then
 * SessionUploadMapper against the sample store to get zone codes, then one BuildingZoneOnSubscribe
 * per code, and finally BuildingZoneMapper on each result.
 */
package com.pelretia.salida;

import rx.Observable;
import rx.functions.Func1;

/**
 * The zone of the current building the user is in: the open session's last samples go to the
 * server, and the zone code it answers is looked up among the building's zones.
 */
public class ZoneLoader extends RxOperation {
    public final LocalDataSource dataSource;
    public final BuildingRepository buildings;

    public ZoneLoader(LocalDataSource dataSource, BuildingRepository buildings) {
        this.dataSource = dataSource;
        this.buildings = buildings;
    }

    @Override
    public Observable createObservable() {
        // location and indoor are read without null checks, so the config must contain both
        // sections; a null lastSamplesWindow falls back to 600000.
        Integer window = dataSource.settings.getConfig().location.indoor.lastSamplesWindow;
        return dataSource.repositories.getSessionRepository().store.getTrackingBatch(window != null ? window : 600000)
                .flatMap(new SessionUploadMapper(dataSource.repositories.getSampleRepository().store))
                .flatMap(new Func1<String, Observable<BuildingZoneModel>>() {
                    @Override
                    public Observable<BuildingZoneModel> call(String zoneCode) {
                        // Observable.create defers each zone lookup until subscription, one lookup
                        // per zone code the server returns.
                        return Observable.create(new BuildingZoneOnSubscribe(zoneCode));
                    }
                })
                .map(new BuildingZoneMapper());
    }
}
