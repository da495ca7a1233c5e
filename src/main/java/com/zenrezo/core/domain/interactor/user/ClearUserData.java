/*
 * Returns the Completable from clearUserData on the repository. The repository is cast to
 * UserRepository inside buildCompletable, so any other ConfigRepository throws ClassCastException
 * there, before anything is subscribed.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class ClearUserData extends CompletableUseCase {

    public ConfigRepository repository;

    public ClearUserData(ConfigRepository repository, Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Completable buildCompletable() {
        return ((UserRepository) repository).clearUserData();
    }
}
