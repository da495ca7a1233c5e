package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.datasource.user.ParseResponseFunction;
import com.zenrezo.core.data.datasource.user.UserDataSourceDependencies;
import com.zenrezo.core.data.repository.UserDeleteFunction;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.data.rest.ApiCacheClearer;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that changes the password remotely. The repository must be Completable UserRepository, or the
 * cast fails when the completable is built.
 */
public class ChangePassword extends CompletableUseCase {

    public ConfigRepository repository;

    public String newPassword;

    public ChangePassword(String newPassword, ConfigRepository repository, Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.newPassword = newPassword;
    }

    @Override
    public Completable buildCompletable() {
        UserRepository userRepository = (UserRepository) repository;
        UserDataSourceDependencies userDataSource = userRepository.dependencies;
        RestApiManager restClient = userDataSource.restClient;
        // Steps in order: the request, ApiCacheClearer on the rest client,
        // ParseResponseFunction on the user data source, and finally UserDeleteFunction on
        // the user repository.
        return restClient.getApi().changePassword(newPassword).doOnSuccess(new ApiCacheClearer(restClient))
                .map(new ParseResponseFunction(userDataSource)).flatMapCompletable(new UserDeleteFunction(userRepository));
    }
}
