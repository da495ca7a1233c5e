package com.pelretia.salida;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * Load {@link AccessPointStore} from repository
 *
 * @see LocationDataSource
 * @see RxOperation
 */
public class LoadInOutModelsUseCase extends RxOperation {
    public final LocationDataSource repository;
    public final List<Long> requestedIds;

    @Override
    public Observable<List<AccessPointStore>> createObservable() {
        // The repository must be a StoreHolder, or this cast throws ClassCastException.
        StoreHolder holder = (StoreHolder) repository;
        StorageRepository provider = holder.dataSource.createProvider();

        Context context = holder.dataSource.context;
        InOutNetDataSource dwDs = new InOutNetDataSource(context,
                NetworkRestClient.getInstance(context));

        // Sized to the request, since each id lands in exactly one of the two lists.
        final List<Long> downloadIds = new ArrayList<>(requestedIds.size());
        final List<Long> diskLoadIds = new ArrayList<>(requestedIds.size());

        // Split the ids into the ones to download and the ones already cached on disk
        for (Long id : requestedIds) {
            if (!provider.isInOutCached(id)) {
                downloadIds.add(id);
            } else {
                diskLoadIds.add(id);
            }
        }

        Log.i("SLD-InOutRepo", "Requested this InOut models " + requestedIds);
        Log.i("SLD-InOutRepo", "This this InOut models will be dowloaded " + downloadIds);
        Log.i("SLD-InOutRepo", "This this InOut models will be loaded from disk " + diskLoadIds);

        // loadInOutModels is called right here while the chain is built, not when an error occurs.
        // doOnError sees the original error before the fallback replaces it, and a failed merge
        // also triggers that fallback.
        return dwDs.fetchModels(downloadIds)
                // merge downloaded models with ones from disk
                .flatMap(new InOutMergeFunction(downloadIds, diskLoadIds, provider))
                .doOnError(new InOutLoadErrorLogger(requestedIds))
                // On error, try loading *all* the models from disk
                .onErrorResumeNext(provider.loadInOutModels(requestedIds));
    }

    public LoadInOutModelsUseCase(LocationDataSource provider, List<Long> requestedIds) {
        this.repository = provider;
        this.requestedIds = requestedIds;
    }
}
