/*
 * Sends the user to the server and then saves it locally. The domain User is mapped to an entity
 * and passed to updateUser on the REST client. The Completable returned by saveUser is subscribed
 * only after the update completes, so a failed request never reaches that save step.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.datasource.user.UserDataSourceDependencies;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class UpdateUser extends CompletableUseCase {

    public ConfigRepository repository;

    public User user;

    public UpdateUser(User user, ConfigRepository repository, Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.user = user;
    }

    @Override
    public Completable buildCompletable() {
        UserRepository userRepository = (UserRepository) repository;
        UserDataSourceDependencies userDataSource = userRepository.dependencies;
        // toEntity and saveUser are both called while building, so a mapping failure throws from
        // buildCompletable instead of reaching the subscriber.
        return userDataSource.restClient.updateUser(userDataSource.entityMapper.toEntity(user))
                .andThen(userRepository.userDataSource.saveUser(user, false));

    }

}
