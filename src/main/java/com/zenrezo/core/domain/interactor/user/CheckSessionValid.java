/*
 * Produces a Boolean Single by casting the ConfigRepository to UserRepository and returning its
 * hasUser result. The cast runs in buildSingle, so any other ConfigRepository passes the
 * constructor and fails only at build time with ClassCastException.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

public class CheckSessionValid extends SingleUseCase<Boolean> {

    public ConfigRepository repository;

    public CheckSessionValid(ConfigRepository repository, Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Single<Boolean> buildSingle() {
        return ((UserRepository) repository).hasUser();
    }
}
