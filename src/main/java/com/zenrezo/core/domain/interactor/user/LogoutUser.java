package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.repository.SessionCacheRepository;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.repository.ConfigRepository;
import com.zenrezo.core.domain.repository.RepositoryCallbacks;

import io.reactivex.a;
import io.reactivex.s;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that logs the user out and can close the cached session first.
 */
public class LogoutUser extends CompletableUseCase {

    public boolean clearCache;

    public ConfigRepository repository;

    public RepositoryCallbacks sessionRepository;

    public LogoutUser(boolean clearCache, ConfigRepository repository,
            RepositoryCallbacks sessionRepository, s subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.clearCache = clearCache;
        this.repository = repository;
        this.sessionRepository = sessionRepository;
    }

    @Override
    public a buildCompletable() {
        // With clearCache set, sessionRepository must be a SessionCacheRepository, and
        // closeSession(null) is invoked during this build. Without it, sessionRepository is never
        // touched.
        if (clearCache) {
            return ((SessionCacheRepository) sessionRepository).closeSession(null)
                    .a(((UserRepository) repository).logout());
        } else {
            return ((UserRepository) repository).logout();
        }
    }

}
