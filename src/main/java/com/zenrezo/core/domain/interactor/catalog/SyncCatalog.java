/*
 * Performs a full refresh as one Completable, passing true to every fetch that takes a flag.
 * Protocol info is read first, and the session is closed when it reports false. The catalog sync
 * must finish before messages, the user, and staff contacts followed by app configuration are
 * loaded together. User types are read last to record whether any exist, and the notifier action
 * runs once that whole inner sequence completes. Repositories are held by interface types and cast
 * to concrete classes when the chain is built.
 */
package com.zenrezo.core.domain.interactor.catalog;

import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.data.repository.CatalogRepository;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.repository.MessageRepository;
import com.zenrezo.core.data.repository.ZenrezoSessionRepository;
import com.zenrezo.core.data.repository.StaffContactRepository;
import com.zenrezo.core.domain.actions.NotifierAction;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.notifier.NotifierRegistry;
import com.zenrezo.core.domain.repository.ConfigRepository;
import com.zenrezo.core.domain.repository.ModuleRepository;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;
import com.zenrezo.core.domain.repository.ScpRepository;
import com.zenrezo.core.domain.repository.ServiceRepository;
import com.zenrezo.core.domain.repository.SessionRepository;

import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class SyncCatalog extends CompletableUseCase {
    public SessionRepository catalogRepository;
    public ServiceRepository productRepository;
    public ModuleRepository syncRepository;
    public RepositoryCallbacks deviceRepository;
    public ScpRepository preferenceRepository;
    /**
     * Handed to NotifierAction, which runs only when every step after the catalog sync has
     * completed.
     */
    public NotifierRegistry notifier;
    public ConfigRepository catalogStateRepository;

    /**
     * The third parameter is the ConfigRepository and the fourth the ModuleRepository, which is
     * not the order of the fields.
     */
    public SyncCatalog(SessionRepository catalogRepository, ServiceRepository productRepository,
                       ConfigRepository catalogStateRepository, ModuleRepository syncRepository,
                       RepositoryCallbacks deviceRepository, ScpRepository preferenceRepository,
                       NotifierRegistry notifier, Scheduler executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.catalogRepository = catalogRepository;
        this.productRepository = productRepository;
        this.catalogStateRepository = catalogStateRepository;
        this.syncRepository = syncRepository;
        this.deviceRepository = deviceRepository;
        this.preferenceRepository = preferenceRepository;
        this.notifier = notifier;
    }

    @Override
    public io.reactivex.Completable buildCompletable() {
        // Ordering comes from nesting. Everything after syncCatalog sits inside its andThen, so
        // the catalog sync completes first. Staff contacts must finish before app configuration,
        // and that pair runs concurrently with messages and the user fetch. The user types step
        // waits for all of them. A failure anywhere ends the chain before doOnComplete, so the
        // notifier is not called.
        return ((AppConfigRepository) catalogRepository).getProtocolInfo(true)
                .flatMapCompletable(v2 ->
                        !v2 ? ((ZenrezoSessionRepository) deviceRepository).closeSession(null) : io.reactivex.Completable.complete()
                )
                .andThen(((CatalogRepository) productRepository).syncCatalog(true)
                        .andThen(((MessageRepository) syncRepository).getMessages2(true).ignoreElements()
                                .mergeWith(((StaffContactRepository) preferenceRepository).getStaffContacts2(true).ignoreElements()
                                        .andThen(((AppConfigRepository) catalogRepository).getAppConfiguration(true)))
                                .mergeWith(((UserRepository) catalogStateRepository).getUser(true).ignoreElement())
                                .andThen(((UserRepository) catalogStateRepository).getUserTypes()
                                        .flatMapCompletable(catalogs -> {
                                            ((UserRepository) catalogStateRepository).saveUserTypesWithProposals(catalogs != null && catalogs.size() > 0);
                                            // The flag is true only for a non-null, non-empty
                                            // list: for example, two types give true and an empty
                                            // list gives false.
                                            return io.reactivex.Completable.complete();
                                        })
                                )
                                .doOnComplete(new NotifierAction(notifier, app))));
    }
}
