/*
 * Logs in with a Facebook access token, then reports whether a user session exists. During the
 * build the client's api field is cleared. The response is parsed, then FcmTokenFunction receives
 * the parsed value along with the same access token and returns a Completable. When that
 * completes, a deferred step may refresh districts, reloads the user, and takes the Boolean from
 * hasUser. doOnError handlers only observe errors, which still reach the subscriber and stop the
 * chain.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.datasource.user.ClearTokenThenParseUserFunction;
import com.zenrezo.core.data.datasource.user.ClearTokenOnFailureConsumer;
import com.zenrezo.core.data.datasource.user.UserDataSourceDependencies;
import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.repository.UserSyncErrorHandler;
import com.zenrezo.core.data.repository.FcmTokenFunction;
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

public class LoginWithFacebook extends SingleUseCase<Boolean> {

    public boolean shouldSync;

    public ConfigRepository repository;

    public SessionRepository cacheRepository;

    public String accessToken;

    public LoginWithFacebook(boolean shouldSync, String accessToken,
            ConfigRepository repository,
            SessionRepository cacheRepository,
            Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.shouldSync = shouldSync;
        this.repository = repository;
        this.cacheRepository = cacheRepository;
        this.accessToken = accessToken;
    }

    @Override
    public Single<Boolean> buildSingle() {
        UserRepository userRepository = (UserRepository) repository;
        UserDataSourceDependencies userDataSource = userRepository.dependencies;
        RestApiManager restClient = userDataSource.restClient;
        // Drop any previous session token before logging in
        restClient.api = null;

        // Steps in order: login, ClearTokenThenParseUserFunction, ClearTokenOnFailureConsumer,
        // FcmTokenFunction with the same access token, UserSyncErrorHandler, the deferred part,
        // then checkSessionValid. No email is saved locally.
        return restClient.getApi().loginWithFacebook(restClient.getCenterId(), accessToken)
                .map(new ClearTokenThenParseUserFunction(userDataSource))
                .doOnError(new ClearTokenOnFailureConsumer(userDataSource))
                .flatMapCompletable(new FcmTokenFunction(userRepository, accessToken))
                .doOnError(new UserSyncErrorHandler(userRepository))
                .andThen(Single.defer(new Callable() {
            @Override
            public Object call() throws Exception {
                // forceRefresh true is requested, so the user is fetched again after login rather
                // than taken as is.
                Single<User> getUserSingle = ((UserRepository) repository).getUser(true);
                // shouldSync is read when the deferred Callable runs at subscription. With it set,
                // cacheRepository must be an AppConfigRepository, and its districts are discarded
                // by ignoreElements so only their completion gates the reload.
                return (shouldSync
                        ? ((AppConfigRepository) cacheRepository).getDistricts(true)
                                .ignoreElements()
                        : Completable
                                .complete()).andThen(getUserSingle);
            }
        })).flatMap(new Function() {
            @Override
            public Object apply(Object user) throws Exception {
                // The user value is discarded; the emitted Boolean comes from hasUser after the
                // reload.
                return ((UserRepository) repository).hasUser();
            }
        });

    }

}
