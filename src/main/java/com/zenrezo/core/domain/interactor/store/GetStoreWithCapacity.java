package com.zenrezo.core.domain.interactor.store;

import com.zenrezo.core.data.datasource.store.StoreLocalDataSource;
import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Shop;

import io.reactivex.k;
import io.reactivex.s;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that combines a store row and its capacity row from the local DAO into one Shop through
 * the store mapper.
 */
public class GetStoreWithCapacity extends ObservableUseCase<Shop> {

    public long storeId;

    public StoreRepository repository;

    public GetStoreWithCapacity(long storeId, StoreRepository repository, s subscribeScheduler,
                SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.storeId = storeId;
        this.repository = repository;
    }

    @Override
    public k<Shop> buildObservable() {
        StoreLocalDataSource localDataSource = repository.localDataSource;
        return k.just(localDataSource.storeMapper.map(localDataSource.storeDao.getStore(storeId),
                localDataSource.storeDao.getCapacity(storeId)));
    }
}
