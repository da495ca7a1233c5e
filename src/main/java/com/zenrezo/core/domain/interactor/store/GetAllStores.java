package com.zenrezo.core.domain.interactor.store;

import com.zenrezo.core.data.datasource.store.ItemStore;
import com.zenrezo.core.data.db.query.ProposalQuery;
import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Shop;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

import java.util.List;

public class GetAllStores extends ObservableUseCase<List<Shop>> {

    public StoreRepository repository;

    public GetAllStores(StoreRepository repository, Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<List<Shop>> buildObservable() {
        ItemStore localDataSource = repository.storeRemote;
        // Observable.just takes a value that has already been computed, so the query and the
        // mapping run while buildObservable executes; the Observable then only emits that one
        // list.
        return Observable.just(localDataSource.domainMapper.toDomainList(
                localDataSource.dbQuery.buildActiveQuery().orderBy(ProposalQuery.nameColumn, true).queryList(),
                localDataSource.dbQuery.listCachedJoined()));
    }
}
