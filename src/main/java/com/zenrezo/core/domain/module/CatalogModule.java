/*
 * Runs two catalog use cases with repositories injected at construction. One sets the catalog's
 * enabled flag; the other synchronises catalogs using all six stored repositories and the shared
 * NotifierRegistry. Both methods build a fresh use case per call and hand the observer to execute,
 * so completion or failure is reported through that observer and nothing is returned. The fields
 * are public and mutable, so the next use case receives whatever value a field holds at call time.
 */
package com.zenrezo.core.domain.module;

import io.reactivex.Scheduler;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.catalog.SetCatalogEnabled;
import com.zenrezo.core.domain.interactor.catalog.SyncCatalog;
import com.zenrezo.core.domain.notifier.NotifierRegistry;
import com.zenrezo.core.domain.repository.ConfigRepository;
import com.zenrezo.core.domain.repository.ModuleRepository;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;
import com.zenrezo.core.domain.repository.ScpRepository;
import com.zenrezo.core.domain.repository.ServiceRepository;
import com.zenrezo.core.domain.repository.SessionRepository;

import me.melnedor.base.SchedulerProvider;

public class CatalogModule {

    public SessionRepository appRepository;
    public ServiceRepository catalogRepository;
    public ConfigRepository accountRepository;
    public ModuleRepository messageRepository;
    public ScpRepository sessionRepository;
    public RepositoryCallbacks locationRepository;

    public Scheduler scheduler;
    public SchedulerProvider executor;



    public CatalogModule(Scheduler scheduler, SchedulerProvider executor,
                         final SessionRepository appRepository,
                         final ServiceRepository catalogRepository,
                         final ConfigRepository accountRepository,
                         final ModuleRepository messageRepository,
                         final RepositoryCallbacks locationRepository,
                         final ScpRepository sessionRepository) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.appRepository = appRepository;
        this.catalogRepository = catalogRepository;
        this.accountRepository = accountRepository;
        this.messageRepository = messageRepository;
        this.locationRepository = locationRepository;
        this.sessionRepository = sessionRepository;
    }

    /**
     * Only enable and catalogRepository reach SetCatalogEnabled; the other repositories take no
     * part on this path.
     */
    public void loadCatalog(boolean enable, EmptyCompletableObserver callback) {
        SetCatalogEnabled enableCatalog =
                new SetCatalogEnabled(enable, catalogRepository, scheduler, executor);
        enableCatalog.execute(callback);
    }

    /**
     * NotifierRegistry.getInstance() is read at call time, so SyncCatalog receives the same
     * registry instance that AppModule.addListener fills.
     */
    public void loadAllCatalogs(EmptyCompletableObserver callback) {
        SyncCatalog synchronizeCatalog =
                new SyncCatalog(appRepository, catalogRepository, accountRepository, messageRepository,
                        locationRepository, sessionRepository, NotifierRegistry.getInstance(), scheduler, executor);
        synchronizeCatalog.execute(callback);
    }
}
