package com.zenrezo.core.domain.interactor.store;

import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Shop;

import io.reactivex.k;
import io.reactivex.s;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that reads one store from the local data source only. No network request is made.
 */
public class GetStore extends ObservableUseCase<Shop> {

    public long storeId;

    public StoreRepository repository;

    public GetStore(long storeId, StoreRepository repository, s subscribeScheduler,
                SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.storeId = storeId;
        this.repository = repository;
    }

    @Override
    public k<Shop> buildObservable() {
        return repository.localDataSource.getStoreById(storeId);
    }
}
