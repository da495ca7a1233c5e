package com.zenrezo.core.domain.interactor.store;

import com.zenrezo.core.data.datasource.store.ParseStatsFunction;
import com.zenrezo.core.data.datasource.store.StoreDependencies;
import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.LongPair;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that fetches the capacity of one commerce from the remote service. The response goes to
 * a ParseStatsFunction built around the same remote data source.
 */
public class GetCommerceCapacity extends SingleUseCase<LongPair> {

    public long commerceId;

    public StoreRepository repository;

    public GetCommerceCapacity(long commerceId, StoreRepository repository,
            Scheduler subscribeScheduler, SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.commerceId = commerceId;
        this.repository = repository;
    }

    @Override
    public Single<LongPair> buildSingle() {
        StoreDependencies remoteDataSource = repository.storeLocal;
        return remoteDataSource.restClient.getApi().getCommerceCapacityById(commerceId)
                .map(new ParseStatsFunction(remoteDataSource));
    }
}
