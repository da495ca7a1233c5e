package com.zenrezo.core.domain.interactor.store;

import com.zenrezo.core.data.datasource.store.CheckOutResponseMapper;
import com.zenrezo.core.data.datasource.store.StoreRemoteDataSource;
import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.EmptyModel;

import io.reactivex.s;
import io.reactivex.t;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that checks out of a store through the remote service. CheckOutResponseMapper receives
 * the response along with the remote data source.
 */
public class CheckOutStore extends SingleUseCase<EmptyModel> {

    public long storeId;

    public long ownerId;

    public StoreRepository repository;

    public CheckOutStore(long storeId, StoreRepository repository,
            s subscribeScheduler, SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.storeId = storeId;
        this.ownerId = ownerId;
        this.repository = repository;
    }

    @Override
    public t<EmptyModel> buildSingle() {
        StoreRemoteDataSource remoteDataSource = repository.remoteDataSource;
        return remoteDataSource.restClient.getService().setCheckOut(storeId)
                .e(new CheckOutResponseMapper(remoteDataSource));
    }
}
