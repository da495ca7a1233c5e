package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.datasource.user.RegisterResponseHandler;
import com.zenrezo.core.data.datasource.user.RegisterSessionHandler;
import com.zenrezo.core.data.datasource.user.UserRemoteDataSource;
import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.repository.SyncErrorHandler;
import com.zenrezo.core.data.repository.FeedbackSaveFunction;
import com.zenrezo.core.data.rest.RestClient;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.repository.ConfigRepository;
import com.zenrezo.core.domain.repository.SessionRepository;

import io.reactivex.a;
import io.reactivex.s;
import io.reactivex.t;

import me.melnedor.base.SchedulerProvider;

import java.util.concurrent.Callable;

/**
 * Use case that registers with email and password, optionally syncs districts, reloads the user,
 * and reports whether the session is valid.
 */
public class RegisterUser extends SingleUseCase<Boolean> {

    public boolean shouldSync;

    public ConfigRepository repository;

    public SessionRepository cacheRepository;

    public String email;

    public String password;

    public RegisterUser(boolean shouldSync, String email, String password,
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
        // The email is saved locally before the request, so it is kept even if registration fails.
        userRepository.localDataSource.saveEmail(email);
        UserRemoteDataSource userDataSource = userRepository.userDataSource;
        RestClient restClient = userDataSource.restClient;
        // Drop any previous session token before registering
        restClient.authToken = null;

        // Steps in order: register, RegisterResponseHandler, RegisterSessionHandler,
        // FeedbackSaveFunction, SyncErrorHandler, then the deferred sync, reload and session
        // check.
        return restClient.getService().register(restClient.getClientId(), email, password)
                .e(new RegisterResponseHandler(userDataSource))
                .a(new RegisterSessionHandler(userDataSource))
                .b(new FeedbackSaveFunction(userRepository))
                .a(new SyncErrorHandler(userRepository))
                .a(t.a(new Callable() {
            @Override
            public Object call() throws Exception {
                // Unlike the login use cases, checkSessionValid is attached inside call(), and the
                // reloaded user goes through c() first. With shouldSync, cacheRepository must be
                // an AppConfigRepository.
                return (shouldSync
                        ? ((AppConfigRepository) cacheRepository).getDistricts2(true)
                                .ignoreElements()
                        : a
                                .c()).a(((UserRepository) repository).getCurrentUser(true).c())
                                .a(((UserRepository) repository).checkSessionValid());
            }
        }));

    }

}
