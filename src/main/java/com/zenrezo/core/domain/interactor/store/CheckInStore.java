/*
 * Builds a Single that sends a check-in for storeId with the guest count, using the REST API
 * reached from the repository's storeLocal dependencies. It turns the response into an EmptyModel
 * with ParseListFunction. The fields are public and are read only inside buildSingle, so values
 * changed after construction are the ones sent.
 */
package com.zenrezo.core.domain.interactor.store;

import com.zenrezo.core.data.datasource.store.ParseListFunction;
import com.zenrezo.core.data.datasource.store.StoreDependencies;
import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.EmptyModel;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that registers a check-in at a store for a number of guests through the remote service.
 * The response goes to ParseListFunction.
 */
public class CheckInStore extends SingleUseCase<EmptyModel> {

    public long storeId;

    public long ownerId;

    /**
     * Passed to setCheckIn as is; no range or zero check is made here.
     */
    public int guests;

    public StoreRepository repository;

    public CheckInStore(long storeId, int guests, StoreRepository repository,
            Scheduler subscribeScheduler, SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.storeId = storeId;
        this.ownerId = ownerId;
        this.guests = guests;
        this.repository = repository;
    }

    @Override
    public Single<EmptyModel> buildSingle() {
        StoreDependencies remoteDataSource = repository.storeLocal;
        // The same StoreDependencies object supplies the REST client for the request and the
        // argument of ParseListFunction, so the request and the parsing share one source.
        return remoteDataSource.restClient.getApi().setCheckIn(storeId, guests)
                .map(new ParseListFunction(remoteDataSource));
    }
}
