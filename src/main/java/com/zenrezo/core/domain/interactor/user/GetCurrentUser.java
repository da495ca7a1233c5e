/*
 * Returns the current User from getUser on the repository, which is cast to UserRepository at
 * build time. forceRefresh is forwarded unchanged, and getUser decides what it affects. The field
 * is public and read during buildSingle, so setting it after construction changes the next build.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

public class GetCurrentUser extends SingleUseCase<User> {

    public boolean forceRefresh;

    public ConfigRepository repository;

    public GetCurrentUser(boolean forceRefresh, ConfigRepository repository, Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public Single<User> buildSingle() {
        return ((UserRepository) repository).getUser(forceRefresh);
    }
}
