/*
 * Loads a single shop together with its capacity. loadStore builds GetStoreWithCapacity from the
 * stored repository and schedulers and executes it.
 */
package com.zenrezo.core.domain.module;

import io.reactivex.Scheduler;

import com.zenrezo.core.data.repository.StoreRepository;
import com.zenrezo.core.domain.interactor.SubscriberCallback;
import com.zenrezo.core.domain.interactor.store.GetStoreWithCapacity;
import com.zenrezo.core.domain.model.Shop;

import me.melnedor.base.SchedulerProvider;

/**
 * Module for loading shops.
 */
public class StoreModule {

    public StoreRepository storeRepository;
    public Scheduler scheduler;
    public SchedulerProvider executor;

    public StoreModule(
            final Scheduler scheduler,
            final SchedulerProvider executor,
            final StoreRepository storeRepository) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.storeRepository = storeRepository;
    }

    /**
     * Builds a new use case per call. The store id and repository are its only inputs besides the
     * schedulers, and results and errors go to callback.
     */
    public void loadStore(final long idStore, SubscriberCallback<Shop> callback) {
        GetStoreWithCapacity getStoreWithCapacity = new GetStoreWithCapacity(idStore, storeRepository, scheduler, executor);
        getStoreWithCapacity.execute(callback);
    }

}
