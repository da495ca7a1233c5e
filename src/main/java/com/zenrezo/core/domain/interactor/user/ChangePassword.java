package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.datasource.user.ChangePasswordResponseHandler;
import com.zenrezo.core.data.datasource.user.UserRemoteDataSource;
import com.zenrezo.core.data.repository.UserDeleteFunction;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.rest.RestClient;
import com.zenrezo.core.data.rest.RestClientAction;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.a;
import io.reactivex.s;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that changes the password remotely. The repository must be a UserRepository, or the
 * cast fails when the completable is built.
 */
public class ChangePassword extends CompletableUseCase {

    public ConfigRepository repository;

    public String newPassword;

    public ChangePassword(String newPassword, ConfigRepository repository, s subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.newPassword = newPassword;
    }

    @Override
    public a buildCompletable() {
        UserRepository userRepository = (UserRepository) repository;
        UserRemoteDataSource userDataSource = userRepository.userDataSource;
        RestClient restClient = userDataSource.restClient;
        // Steps in order: the request, RestClientAction on the rest client,
        // ChangePasswordResponseHandler on the user data source, and finally UserDeleteFunction on
        // the user repository.
        return restClient.getService().changePassword(newPassword).b(new RestClientAction(restClient))
                .e(new ChangePasswordResponseHandler(userDataSource)).b(new UserDeleteFunction(userRepository));
    }
}
