package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.rest.RestClient;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.a;
import io.reactivex.s;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that asks the remote service to reset the password for the given email. The rest
 * client's client id is sent with it, and the session token is left as it is.
 */
public class ResetPassword extends CompletableUseCase {

    public ConfigRepository repository;

    public String email;

    public ResetPassword(String email, ConfigRepository repository, s subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.email = email;
    }

    @Override
    public a buildCompletable() {
        RestClient restClient = ((UserRepository) repository).userDataSource.restClient;
        return restClient.getService().resetPassword(restClient.getClientId(), email);
    }
}
