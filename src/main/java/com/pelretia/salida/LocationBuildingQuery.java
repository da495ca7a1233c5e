/*
 * Builds an observable over a UserSettingsFetch bound to the storage service context, passing the
 * fix's latitude, longitude and accuracy as strings plus its time.
 */
package com.pelretia.salida;

import android.location.Location;

import rx.Observable;

public class LocationBuildingQuery extends RxOperation {
    public final Location location;
    public final ServiceLocator factory;

    public LocationBuildingQuery(Location location, ServiceLocator factory) {
        this.location = location;
        this.factory = factory;
    }

    @Override
    public Observable createObservable() {
        // A null location still yields an observable, with null strings and time 0.
        if (this.location == null) {
            return Observable.create(new UserSettingsFetch(this.factory.storage.getServiceContext(), null, null, null, 0L));
        }
        return Observable.create(new UserSettingsFetch(this.factory.storage.getServiceContext(), String.valueOf(this.location.getLatitude()), String.valueOf(this.location.getLongitude()), String.valueOf(this.location.getAccuracy()), this.location.getTime()));
    }
}
