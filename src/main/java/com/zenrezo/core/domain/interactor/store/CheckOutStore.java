/*
 * Builds a Single that asks the REST API, reached through the repository's storeLocal
 * dependencies, to check out of storeId. It turns the response into an EmptyModel with
 * ParseAlternateListFunction. The steps are the same as in CheckInStore, except that no guest
 * count is sent and a different parser is used. Fields are public and read only when buildSingle
 * runs.
 */
package com.zenrezo.core.domain.interactor.store;

import com.zenrezo.core.data.datasource.store.ParseAlternateListFunction;
import com.zenrezo.core.data.datasource.store.StoreDependencies;
import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.EmptyModel;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that checks out of a store through the remote service. ParseAlternateListFunction receives
 * the response along with the remote data source.
 */
public class CheckOutStore extends SingleUseCase<EmptyModel> {

    public long storeId;

    public long ownerId;

    public StoreRepository repository;

    public CheckOutStore(long storeId, StoreRepository repository,
            Scheduler subscribeScheduler, SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.storeId = storeId;
        this.ownerId = ownerId;
        this.repository = repository;
    }

    @Override
    public Single<EmptyModel> buildSingle() {
        StoreDependencies remoteDataSource = repository.storeLocal;
        // The StoreDependencies instance both provides the API for the request and is handed to
        // the parser.
        return remoteDataSource.restClient.getApi().setCheckOut(storeId)
                .map(new ParseAlternateListFunction(remoteDataSource));
    }
}
