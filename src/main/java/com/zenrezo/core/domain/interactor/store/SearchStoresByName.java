/*
 * Emits one list of Shop models whose name column equals name, taken from the active query and
 * ordered by name. It follows the same query, cached-join and mapping steps as GetAllStores, with
 * an extra condition added through and. The database work runs inside buildObservable, because
 * Observable.just holds a value that is already computed.
 */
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

public class SearchStoresByName extends ObservableUseCase<List<Shop>> {

    public String name;

    public StoreRepository repository;

    public SearchStoresByName(String name, StoreRepository repository, Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.name = name;
        this.repository = repository;
    }

    @Override
    public Observable<List<Shop>> buildObservable() {
        ItemStore localDataSource = repository.storeRemote;
        return Observable.just(localDataSource.domainMapper.toDomainList(
                localDataSource.dbQuery.buildActiveQuery().and(ProposalQuery.nameColumn.is(name))
                        .orderBy(ProposalQuery.nameColumn, true).queryList(),
                localDataSource.dbQuery.listCachedJoined()));
    }
}
