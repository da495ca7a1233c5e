package com.zenrezo.core.domain.interactor.store;

import com.zenrezo.core.data.datasource.store.ItemStore;
import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Shop;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class GetStoreWithCapacity extends ObservableUseCase<Shop> {

    public long storeId;

    public StoreRepository repository;

    public GetStoreWithCapacity(long storeId, StoreRepository repository, Scheduler subscribeScheduler,
                SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.storeId = storeId;
        this.repository = repository;
    }

    @Override
    public Observable<Shop> buildObservable() {
        ItemStore localDataSource = repository.storeRemote;
        // Both lookups use the same storeId, so the mapped shop and its links come from the same
        // key.
        return Observable.just(localDataSource.domainMapper.toDomain(localDataSource.dbQuery.findById(storeId),
                localDataSource.dbQuery.listLinksByProposal(storeId)));
    }
}
