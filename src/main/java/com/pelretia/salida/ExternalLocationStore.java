/*
 * Network-backed InOutRepository. Reading and saving throw UnsupportedOperationException as soon
 * as they are called. deleteModels is the one working path: it maps the given entities to network
 * entities and uploads them.
 */
package com.pelretia.salida;

import java.util.List;

import android.util.Log;

import rx.Observable;
import rx.Subscriber;

public class ExternalLocationStore implements InOutRepository {
    private static final String TAG = "SLD-ExternalLocation";
    public final NetworkRestClient networkStore;
    public final ExternalLocationMapper mapper;

    public ExternalLocationStore(NetworkRestClient service) {
        networkStore = service;
        mapper = new ExternalLocationMapper();
    }

    /**
     * This method is not implemented for this repository
     * @return nothing BUT throws an unsupported operation exception
     */
    @Override
    public Observable<List<ExternalLocationEntity>> getModels() {
        throw new UnsupportedOperationException("Operation not implemented on Network store");
    }

    /**
     * This method is not implemented for this repository
     * @return nothing BUT throws an unsupported operation exception
     */
    @Override
    public Observable<Void> saveModels(final List<ExternalLocationEntity> models) {
        throw new UnsupportedOperationException("Operation not implemented on Network store");
    }

    /**
     * This method retrieves a list of inOut events and sends it to the network store
     * @param models The list of models to send
     * @return void
     */
    @Override
    public Observable<Void> deleteModels(final List<ExternalLocationEntity> models) {
        // Nothing is sent until someone subscribes, and each subscription uploads again.
        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                Log.i(TAG, "External locations to send: "+models.size());
                // An empty list skips the upload and onNext and only completes; a non-empty one
                // emits a single null before completing.
                if(models!=null && models.size()>0) {
                    Log.i(TAG, "Sending external locations");
                    List<ExternalLocationNetEntity> netEntities = mapper.toNetEntities(models);
                    networkStore.uploadExternalLocations(netEntities);
                    subscriber.onNext(null);
                }
                subscriber.onCompleted();
            }
        });
    }
}
