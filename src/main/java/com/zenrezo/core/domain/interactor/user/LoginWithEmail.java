/*
 * Logs in with email and password, then reports whether a user session exists. While the Single is
 * built, the email is saved and the client's api field is cleared. After the request, the response
 * is mapped, saved through UserSaveFunction, and then a deferred step may refresh districts and
 * always reloads the user. The final Boolean comes from hasUser. doOnError handlers only observe:
 * an error still reaches the subscriber and skips every later stage.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.datasource.user.ClearTokenThenMapFunction;
import com.zenrezo.core.data.datasource.user.ClearTokenOnErrorConsumer;
import com.zenrezo.core.data.datasource.user.UserDataSourceDependencies;
import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.repository.UserErrorHandler;
import com.zenrezo.core.data.repository.UserSaveFunction;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.repository.ConfigRepository;
import com.zenrezo.core.domain.repository.SessionRepository;

import io.reactivex.Completable;
import io.reactivex.functions.Function;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

import java.util.concurrent.Callable;

public class LoginWithEmail extends SingleUseCase<Boolean> {

    public boolean shouldSync;

    public ConfigRepository repository;

    public SessionRepository cacheRepository;

    public String email;

    public String password;

    public LoginWithEmail(boolean shouldSync, String email, String password,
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
        // This runs during the build, not on subscription, so the email stays stored even if the
        // login later fails or is never subscribed.
        userRepository.userDataSource.saveEmail(email);
        UserDataSourceDependencies userDataSource = userRepository.dependencies;
        RestApiManager restClient = userDataSource.restClient;
        // Drop any previous session token before logging in
        restClient.api = null;

        // Steps in order: login, ClearTokenThenMapFunction, ClearTokenOnErrorConsumer, UserSaveFunction,
        // UserErrorHandler, the deferred sync and reload, then checkSessionValid.
        return restClient.getApi().login(restClient.getCenterId(), email, password)
                .map(new ClearTokenThenMapFunction(userDataSource))
                .doOnError(new ClearTokenOnErrorConsumer(userDataSource))
                .flatMapCompletable(new UserSaveFunction(userRepository))
                .doOnError(new UserErrorHandler(userRepository))
                .andThen(Single.defer(new Callable() {
            @Override
            public Object call() throws Exception {
                // The reload Single is created here but subscribed only after the districts
                // Completable completes, because andThen waits for it.
                Single<User> getUserSingle = ((UserRepository) repository).getUser(true);
                // Inside defer, shouldSync is read at subscription time, so changing it after the
                // build still changes whether districts are fetched. When it is set,
                // cacheRepository must be an AppConfigRepository. ignoreElements drops the
                // districts so only completion or error counts.
                return (shouldSync
                        ? ((AppConfigRepository) cacheRepository).getDistricts(true)
                                .ignoreElements()
                        : Completable
                                .complete()).andThen(getUserSingle);
            }
        })).flatMap(new Function() {
            @Override
            public Object apply(Object user) throws Exception {
                // The reloaded user is ignored; the result is whatever hasUser reports after the
                // reload.
                return ((UserRepository) repository).hasUser();
            }
        });

    }

}
