/*
 * Logs out through the repository's logout Completable, optionally closing the session cache
 * first. Both casts happen in buildCompletable. The repository must be a UserRepository, and when
 * clearCache is set, sessionRepository must also be a ZenrezoSessionRepository.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.repository.ZenrezoSessionRepository;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.repository.ConfigRepository;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class LogoutUser extends CompletableUseCase {

    public boolean clearCache;

    public ConfigRepository repository;

    public RepositoryCallbacks sessionRepository;

    public LogoutUser(boolean clearCache, ConfigRepository repository,
            RepositoryCallbacks sessionRepository, Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.clearCache = clearCache;
        this.repository = repository;
        this.sessionRepository = sessionRepository;
    }

    @Override
    public Completable buildCompletable() {
        // With clearCache set, sessionRepository must be Completable SessionCacheRepository, and
        // closeSession(null) is invoked during this build. Without it, sessionRepository is never
        // touched.
        if (clearCache) {
            // The logout Completable is subscribed only after the closeSession Completable
            // completes. If closing fails, logout is skipped and the error goes to the subscriber.
            return ((ZenrezoSessionRepository) sessionRepository).closeSession(null)
                    .andThen(((UserRepository) repository).logout());
        } else {
            return ((UserRepository) repository).logout();
        }
    }

}
