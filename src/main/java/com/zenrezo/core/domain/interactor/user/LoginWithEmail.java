package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.datasource.user.LoginResponseHandler;
import com.zenrezo.core.data.datasource.user.LoginSessionHandler;
import com.zenrezo.core.data.datasource.user.UserRemoteDataSource;
import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.repository.UserErrorHandler;
import com.zenrezo.core.data.repository.UserSaveFunction;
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
 * Use case that logs in with email and password, optionally syncs districts, reloads the user, and
 * finally reports whether the session is valid.
 */
public class LoginWithEmail extends SingleUseCase<Boolean> {

    public boolean shouldSync;

    public ConfigRepository repository;

    public SessionRepository cacheRepository;

    public String email;

    public String password;

    public LoginWithEmail(boolean shouldSync, String email, String password,
            ConfigRepository repository,
            SessionRepository cacheRepository, s subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.shouldSync = shouldSync;
        this.repository = repository;
        this.cacheRepository = cacheRepository;
        this.email = email;
        this.password = password;
    }

    @Override
    public t<Boolean> buildSingle() {
        UserRepository userRepository = (UserRepository) repository;
        // The email is saved locally before the request is sent, so it is kept even if the login
        // fails.
        userRepository.localDataSource.saveEmail(email);
        UserRemoteDataSource userDataSource = userRepository.userDataSource;
        RestClient restClient = userDataSource.restClient;
        // Drop any previous session token before logging in
        restClient.authToken = null;

        // Steps in order: login, LoginResponseHandler, LoginSessionHandler, UserSaveFunction,
        // UserErrorHandler, the deferred sync and reload, then checkSessionValid.
        return restClient.getService().login(restClient.getClientId(), email, password)
                .e(new LoginResponseHandler(userDataSource))
                .a(new LoginSessionHandler(userDataSource))
                .b(new UserSaveFunction(userRepository))
                .a(new UserErrorHandler(userRepository))
                .a(t.a(new Callable() {
            @Override
            public Object call() throws Exception {
                t<User> getUserSingle = ((UserRepository) repository).getCurrentUser(true);
                // With shouldSync, cacheRepository must be an AppConfigRepository. Only the
                // district fetch's completion matters, because its elements are ignored.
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
