package com.zenrezo.core.domain.interactor.store;

import com.zenrezo.core.data.datasource.store.StoreLocalDataSource;
import com.zenrezo.core.data.db.query.StoreTable;
import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Shop;

import io.reactivex.k;
import io.reactivex.s;

import me.melnedor.base.SchedulerProvider;

import java.util.List;

/**
 * Use case that filters local stores by name and keeps the sort order used by GetAllStores.
 */
public class SearchStoresByName extends ObservableUseCase<List<Shop>> {

    public String name;

    public StoreRepository repository;

    public SearchStoresByName(String name, StoreRepository repository, s subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.name = name;
        this.repository = repository;
    }

    @Override
    public k<List<Shop>> buildObservable() {
        StoreLocalDataSource localDataSource = repository.localDataSource;
        return k.just(localDataSource.storeMapper.map(
                localDataSource.storeDao.selectStores().and(StoreTable.name.is(name))
                        .orderBy(StoreTable.sortOrder, true).queryList(),
                localDataSource.storeDao.getCapacities()));
    }
}
