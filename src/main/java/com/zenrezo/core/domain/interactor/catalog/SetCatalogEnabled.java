/*
 * Runs one catalog sync by casting the injected ServiceRepository to CatalogRepository and passing
 * the stored boolean straight to syncCatalog.
 */
package com.zenrezo.core.domain.interactor.catalog;

import com.zenrezo.core.data.repository.CatalogRepository;
import com.zenrezo.core.domain.repository.ServiceRepository;

import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

import com.zenrezo.core.domain.interactor.CompletableUseCase;

public class SetCatalogEnabled extends CompletableUseCase {

    public final ServiceRepository syncRepository;
    public final boolean enabled;

    public SetCatalogEnabled(boolean enabled, ServiceRepository syncRepository, Scheduler executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.syncRepository = syncRepository;
        this.enabled = enabled;
    }

    @Override
    public io.reactivex.Completable buildCompletable() {
        // syncCatalog decides what the boolean controls; the flag is fixed at construction, so a
        // different value needs a new instance.
        return ((CatalogRepository) syncRepository).syncCatalog(enabled);
    }
}
