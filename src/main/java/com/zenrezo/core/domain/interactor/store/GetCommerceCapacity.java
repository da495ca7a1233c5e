package com.zenrezo.core.domain.interactor.store;

import com.zenrezo.core.data.datasource.store.CommerceCapacityMapper;
import com.zenrezo.core.data.datasource.store.StoreRemoteDataSource;
import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.LongPair;

import io.reactivex.s;
import io.reactivex.t;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that fetches the capacity of one commerce from the remote service. The response goes to
 * a CommerceCapacityMapper built around the same remote data source.
 */
public class GetCommerceCapacity extends SingleUseCase<LongPair> {

    public long commerceId;

    public StoreRepository repository;

    public GetCommerceCapacity(long commerceId, StoreRepository repository,
            s subscribeScheduler, SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.commerceId = commerceId;
        this.repository = repository;
    }

    @Override
    public t<LongPair> buildSingle() {
        StoreRemoteDataSource remoteDataSource = repository.remoteDataSource;
        return remoteDataSource.restClient.getService().getCommerceCapacityById(commerceId)
                .e(new CommerceCapacityMapper(remoteDataSource));
    }
}
