/*
 * Chooses where building models come from: the disk cache when BuildingCache judges it valid for
 * the request, otherwise a network fetch. If the network fetch fails, it falls back to whatever is
 * on disk.
 */
package com.pelretia.salida;

import android.content.Context;
import android.util.Log;

import java.util.List;

import rx.Observable;

import unnamed.AppUtils;

/**
 * Delegates the responsibility of retrieving the different models
 */
public class BuildingRepository {



    public final AppContextHolder contextHolder;

    public BuildingRepository(Context context) {
        this.contextHolder = new AppContextHolder(context);
    }


    public Observable<List<BuildingModel>> loadBuildings(String request, boolean byZipCode) {


        // A new cache object is made per call. isCacheValid is evaluated again for the branch
        // below, so the logged value and the chosen branch each run their own query.
        BuildingCache cache = new BuildingCache(contextHolder.context);
        Log.w("SLD", AppUtils.newBuilder("Has cached Buildings:").append(cache.isCacheValid(request, byZipCode)).toString());
        if (cache.isCacheValid(request, byZipCode)) {


            Log.w("SLD", AppUtils.newBuilder("Cached Buildings:").append(cache.loadBuildings(request, byZipCode).count()).toString());
            return cache.loadBuildings(request, byZipCode);
        } else {
            // Network path: BuildingsNetworkFetch runs only when the returned Observable is
            // subscribed.
            ServiceContext dataSource = new ServiceContext(contextHolder.context, NetworkRestClient.getInstance(contextHolder.context));

            Observable<List<BuildingModel>> ob = Observable.create(new BuildingsNetworkFetch(dataSource, request, byZipCode));

            // On error loading buildings from the server try to load models from disk instead
            ob = ob.onErrorResumeNext(cache.loadBuildings(request, byZipCode));

            return ob;
        }
    }


}
