package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.datasource.user.UserRemoteDataSource;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.a;
import io.reactivex.s;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that sends the user to the server through the user mapper and also saves it locally.
 */
public class UpdateUser extends CompletableUseCase {

    public ConfigRepository repository;

    public User user;

    public UpdateUser(User user, ConfigRepository repository, s subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.user = user;
    }

    @Override
    public a buildCompletable() {
        UserRepository userRepository = (UserRepository) repository;
        UserRemoteDataSource userDataSource = userRepository.userDataSource;
        // saveUser(user, false) is invoked while this chain is built, before the outcome of the
        // remote update is known.
        return userDataSource.restClient.updateUser(userDataSource.userMapper.map(user))
                .a(userRepository.localDataSource.saveUser(user, false));

    }

}
