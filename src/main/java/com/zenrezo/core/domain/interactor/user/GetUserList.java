/*
 * Returns the list of User.UserType values from getUserTypes on the repository. The repository
 * must be a UserRepository when buildSingle runs, otherwise a ClassCastException is thrown. No
 * filtering or ordering is added here.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

import java.util.List;

public class GetUserList extends SingleUseCase<List<User.UserType>> {

    public ConfigRepository repository;

    public GetUserList(ConfigRepository repository, Scheduler subscribeScheduler, SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Single<List<User.UserType>> buildSingle() {
        return ((UserRepository) repository).getUserTypes();
    }
}
