package com.zenrezo.core.domain.interactor.catalog;

import com.zenrezo.core.data.repository.AccountRepository;
import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.data.repository.CatalogRepository;
import com.zenrezo.core.data.repository.MessageRepository;
import com.zenrezo.core.data.repository.ZenrezoSessionRepository;
import com.zenrezo.core.data.repository.StaffContactRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.notifier.NotifierRegistry;
import com.zenrezo.core.domain.repository.ConfigRepository;
import com.zenrezo.core.domain.repository.ModuleRepository;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;
import com.zenrezo.core.domain.repository.ScpRepository;
import com.zenrezo.core.domain.repository.ServiceRepository;
import com.zenrezo.core.domain.repository.SessionRepository;

import io.reactivex.s;

import me.melnedor.base.SchedulerProvider;

/**
 * Same steps as SyncCatalog, but with false for the protocol, catalog, preference and message
 * calls, and with no notifier step.
 */
public class ResetCatalog extends CompletableUseCase {
    /**
     * Each field is cast to a concrete class in buildCompletable, so a matching implementation
     * must be passed in.
     */
    public SessionRepository catalogRepository;
    public ServiceRepository productRepository;
    public ModuleRepository syncRepository;
    public RepositoryCallbacks deviceRepository;
    public ScpRepository preferenceRepository;
    public ConfigRepository catalogStateRepository;

    public ResetCatalog(SessionRepository catalogRepository, ServiceRepository productRepository,
                        ConfigRepository catalogStateRepository, ModuleRepository syncRepository,
                        RepositoryCallbacks deviceRepository, ScpRepository preferenceRepository,
                        NotifierRegistry notifier, s executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.catalogRepository = catalogRepository;
        this.productRepository = productRepository;
        this.catalogStateRepository = catalogStateRepository;
        this.syncRepository = syncRepository;
        this.deviceRepository = deviceRepository;
        this.preferenceRepository = preferenceRepository;
    }

    @Override
    public io.reactivex.a buildCompletable() {
        // Every repository call here is made during assembly, as an argument, before syncProtocol
        // emits.
        return ((ZenrezoSessionRepository) catalogRepository).syncProtocol(false)
                .b(v2 ->
                        !v2 ? ((AccountRepository) deviceRepository).closeSession(null) : io.reactivex.a.c()
                )
                .a(((CatalogRepository) productRepository).setEnabled(false)
                        .b(((AppConfigRepository) catalogStateRepository).updateCatalog(false).c())
                        .b(((ZenrezoSessionRepository) catalogRepository).syncAppPreferences(false))
                ).b(((StaffContactRepository) preferenceRepository).syncContacts(true).ignoreElements())
                .a(((MessageRepository) syncRepository).getMessages(false).ignoreElements())
                .a(((AppConfigRepository) catalogStateRepository).getCatalogs()
                        .b(catalogs -> {
                            ((AppConfigRepository) catalogStateRepository).setHasCatalog(catalogs != null && catalogs.size() > 0);
                            return io.reactivex.a.c();
                        })
                );
    }
}
