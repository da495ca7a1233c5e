/*
 * Reads stored BuildingModel rows through DBFlow when subscribed. It filters by the cp column for
 * a zip-code request, or reads all rows otherwise. It emits the list once and completes, or
 * signals an error when the query yields null.
 */
package com.pelretia.salida;

import android.util.Log;

import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * Retrieve the list of {@link BuildingModel} stored on disk. It does the query synchronously
 *
 * @see BuildingModel
 */
public class CachedBuildingsOnSubscribe implements Observable.OnSubscribe<List<BuildingModel>> {
    public final boolean byZipCode;
    public final String zipCode;

    public CachedBuildingsOnSubscribe(boolean byZipCode, String request) {
        this.byZipCode = byZipCode;
        this.zipCode = request;
    }

    @Override
    public void call(Subscriber<? super List<BuildingModel>> subscriber) {
        Log.i("SLD-GglLocDisk", "Getting cached buildings");
        Log.w("SLD", "Getting cached buildings");
        List<BuildingModel> buildings = null;

        // Runs on whichever thread subscribes, since the query is synchronous.
        if (byZipCode) {
            buildings = SQLite.select()
                    .from(BuildingModel.class)
                    .where(BuildingModelAdapter.cpColumn.eq(zipCode))
                    .queryList();

            // Emits an error instead of a null list, so downstream code never receives null.
            if (buildings == null) {
                subscriber.onError(new NullPointerException("Retrieved data is null"));
                return;
            }

        } else {
            buildings = SQLite.select()
                    .from(BuildingModel.class)
                    .queryList();
            if (buildings == null) {
                subscriber.onError(new NullPointerException("Retrieved data is null"));
                return;
            }
        }
        // An empty list is still a normal result: it is emitted, then the stream completes.
        subscriber.onNext(buildings);
        subscriber.onCompleted();
    }

}
