package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.datasource.user.FacebookLoginResponseHandler;
import com.zenrezo.core.data.datasource.user.FacebookLoginSessionHandler;
import com.zenrezo.core.data.datasource.user.UserRemoteDataSource;
import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.repository.UserSyncErrorHandler;
import com.zenrezo.core.data.repository.FcmTokenFunction;
import com.zenrezo.core.data.rest.RestClient;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.User;
import com.zenrezo.core.domain.repository.ConfigRepository;
import com.zenrezo.core.domain.repository.SessionRepository;

import io.reactivex.a;
import io.reactivex.functions.n;
import io.reactivex.s;
import io.reactivex.t;

import me.melnedor.base.SchedulerProvider;

import java.util.concurrent.Callable;

/**
 * Use case that logs in with a Facebook access token, optionally syncs districts, reloads the
 * user, and reports whether the session is valid.
 */
public class LoginWithFacebook extends SingleUseCase<Boolean> {

    public boolean shouldSync;

    public ConfigRepository repository;

    public SessionRepository cacheRepository;

    public String accessToken;

    public LoginWithFacebook(boolean shouldSync, String accessToken,
            ConfigRepository repository,
            SessionRepository cacheRepository,
            s subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.shouldSync = shouldSync;
        this.repository = repository;
        this.cacheRepository = cacheRepository;
        this.accessToken = accessToken;
    }

    @Override
    public t<Boolean> buildSingle() {
        UserRepository userRepository = (UserRepository) repository;
        UserRemoteDataSource userDataSource = userRepository.userDataSource;
        RestClient restClient = userDataSource.restClient;
        // Drop any previous session token before logging in
        restClient.authToken = null;

        // Steps in order: login, FacebookLoginResponseHandler, FacebookLoginSessionHandler,
        // FcmTokenFunction with the same access token, UserSyncErrorHandler, the deferred part,
        // then checkSessionValid. No email is saved locally.
        return restClient.getService().loginWithFacebook(restClient.getClientId(), accessToken)
                .e(new FacebookLoginResponseHandler(userDataSource))
                .a(new FacebookLoginSessionHandler(userDataSource))
                .b(new FcmTokenFunction(userRepository, accessToken))
                .a(new UserSyncErrorHandler(userRepository))
                .a(t.a(new Callable() {
            @Override
            public Object call() throws Exception {
                t<User> getUserSingle = ((UserRepository) repository).getCurrentUser(true);
                // With shouldSync, cacheRepository must be an AppConfigRepository, and only
                // completion of the district fetch matters.
                return (shouldSync
                        ? ((AppConfigRepository) cacheRepository).getDistricts2(true)
                                .ignoreElements()
                        : a
                                .c()).a(getUserSingle);
            }
        })).a(new n() {
            @Override
            public Object apply(Object user) throws Exception {
                return ((UserRepository) repository).checkSessionValid();
            }
        });

    }

}
