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
 * Use case that lists every locally stored store, ordered by sort order, and joins them with all
 * stored capacities in the store mapper.
 */
public class GetAllStores extends ObservableUseCase<List<Shop>> {

    public StoreRepository repository;

    public GetAllStores(StoreRepository repository, s subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public k<List<Shop>> buildObservable() {
        StoreLocalDataSource localDataSource = repository.localDataSource;
        return k.just(localDataSource.storeMapper.map(
                localDataSource.storeDao.selectStores().orderBy(StoreTable.sortOrder, true).queryList(),
                localDataSource.storeDao.getCapacities()));
    }
}
