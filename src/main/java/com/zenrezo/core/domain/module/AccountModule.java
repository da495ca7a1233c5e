/*
 * Holds a proposal store, a service catalog repository, a user repository, location callbacks and
 * the two schedulers in public, mutable fields, all set by the constructor. It defines no methods,
 * so callers read the fields directly. Nothing is checked, so a null argument is stored as given
 * and fails only where that field is later used.
 */
package com.zenrezo.core.domain.module;

import io.reactivex.Scheduler;

import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;
import com.zenrezo.core.domain.repository.ServiceRepository;
import com.zenrezo.core.domain.repository.UserRepository;

import me.melnedor.base.SchedulerProvider;

public class AccountModule {

    public ProposalRepository sessionStore;
    public ServiceRepository catalogRepository;
    public UserRepository feedbackRepository;
    public RepositoryCallbacks locationRepository;

    public Scheduler scheduler;
    public SchedulerProvider executor;


    public AccountModule(
            final Scheduler scheduler,
            final SchedulerProvider executor,
            final ProposalRepository sessionStore,
            final ServiceRepository catalogRepository,
            final UserRepository feedbackRepository,
            final RepositoryCallbacks locationRepository) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.sessionStore = sessionStore;
        this.catalogRepository = catalogRepository;
        this.feedbackRepository = feedbackRepository;
        this.locationRepository = locationRepository;
    }


}
