/*
 * Registers a new account with email and password, then reports whether a user exists. While
 * building, it saves the email and clears the client's api field. The request result goes through
 * ClearTokenThenParseFunction, and then FeedbackSaveFunction turns it into a Completable that
 * gates a deferred step. That step may refresh districts, reloads the user with forceRefresh true
 * while discarding it, and ends with hasUser. doOnError handlers only observe; errors still reach
 * the subscriber and skip the deferred step.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.datasource.user.ClearTokenThenParseFunction;
import com.zenrezo.core.data.datasource.user.ClearTokenOnThrowConsumer;
import com.zenrezo.core.data.datasource.user.UserDataSourceDependencies;
import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.repository.SyncErrorHandler;
import com.zenrezo.core.data.repository.FeedbackSaveFunction;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.repository.ConfigRepository;
import com.zenrezo.core.domain.repository.SessionRepository;

import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

import java.util.concurrent.Callable;

public class RegisterUser extends SingleUseCase<Boolean> {

    public boolean shouldSync;

    public ConfigRepository repository;

    public SessionRepository cacheRepository;

    public String email;

    public String password;

    public RegisterUser(boolean shouldSync, String email, String password,
            ConfigRepository repository,
            SessionRepository cacheRepository, Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.shouldSync = shouldSync;
        this.repository = repository;
        this.cacheRepository = cacheRepository;
        this.email = email;
        this.password = password;
    }

    @Override
    public Single<Boolean> buildSingle() {
        UserRepository userRepository = (UserRepository) repository;
        // The email is stored during the build, so it is kept even when registration fails.
        userRepository.userDataSource.saveEmail(email);
        UserDataSourceDependencies userDataSource = userRepository.dependencies;
        RestApiManager restClient = userDataSource.restClient;
        // Drop any previous session token before registering
        restClient.api = null;

        // Steps in order: register, ClearTokenThenParseFunction, ClearTokenOnThrowConsumer,
        // FeedbackSaveFunction, SyncErrorHandler, then the deferred sync, reload and session
        // check.
        return restClient.getApi().register(restClient.getCenterId(), email, password)
                .map(new ClearTokenThenParseFunction(userDataSource))
                .doOnError(new ClearTokenOnThrowConsumer(userDataSource))
                .flatMapCompletable(new FeedbackSaveFunction(userRepository))
                .doOnError(new SyncErrorHandler(userRepository))
                .andThen(Single.defer(new Callable() {
            @Override
            public Object call() throws Exception {
                // Unlike the login use cases, the whole tail is built inside defer, so
                // getUser(true) and hasUser are both called at subscription time. ignoreElement
                // drops the loaded user so only its success lets hasUser run. shouldSync is also
                // read here; when set, cacheRepository must be an AppConfigRepository.
                return (shouldSync
                        ? ((AppConfigRepository) cacheRepository).getDistricts(true)
                                .ignoreElements()
                        : Completable
                                .complete()).andThen(((UserRepository) repository).getUser(true).ignoreElement())
                                .andThen(((UserRepository) repository).hasUser());
            }
        }));

    }

}
