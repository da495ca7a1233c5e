package com.zenrezo.core.domain.interactor.store;

import com.zenrezo.core.data.datasource.store.CheckInResponseMapper;
import com.zenrezo.core.data.datasource.store.StoreRemoteDataSource;
import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.EmptyModel;

import io.reactivex.s;
import io.reactivex.t;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that registers a check-in at a store for a number of guests through the remote service.
 * The response goes to CheckInResponseMapper.
 */
public class CheckInStore extends SingleUseCase<EmptyModel> {

    public long storeId;

    public long ownerId;

    public int guests;

    public StoreRepository repository;

    public CheckInStore(long storeId, int guests, StoreRepository repository,
            s subscribeScheduler, SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.storeId = storeId;
        this.ownerId = ownerId;
        this.guests = guests;
        this.repository = repository;
    }

    @Override
    public t<EmptyModel> buildSingle() {
        StoreRemoteDataSource remoteDataSource = repository.remoteDataSource;
        return remoteDataSource.restClient.getService().setCheckIn(storeId, guests)
                .e(new CheckInResponseMapper(remoteDataSource));
    }
}
