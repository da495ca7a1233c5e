/*
 * Emits the Shop for storeId by delegating to fetchItems on the ItemStore in
 * repository.storeRemote. The source of the data and the number of emissions both come from
 * fetchItems.
 */
package com.zenrezo.core.domain.interactor.store;

import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Shop;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class GetStore extends ObservableUseCase<Shop> {

    public long storeId;

    public StoreRepository repository;

    public GetStore(long storeId, StoreRepository repository, Scheduler subscribeScheduler,
                SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.storeId = storeId;
        this.repository = repository;
    }

    @Override
    public Observable<Shop> buildObservable() {
        return repository.storeRemote.fetchItems(storeId);
    }
}
