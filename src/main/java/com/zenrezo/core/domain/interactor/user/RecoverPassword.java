/*
 * Use case that builds a Completable asking the rest API to reset the password for the stored
 * email; completion or error comes from that API call alone.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.data.rest.RestApiManager;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that asks the remote service to reset the password for the given email. The rest
 * client's client id is sent with it, and the session token is left as it is.
 */
public class RecoverPassword extends CompletableUseCase {

    public ConfigRepository repository;

    public String email;

    public RecoverPassword(String email, ConfigRepository repository, Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.email = email;
    }

    @Override
    public Completable buildCompletable() {
        // The repository must be a UserRepository at call time, or the cast throws
        // ClassCastException when the Completable is built.
        RestApiManager restClient = ((UserRepository) repository).dependencies.restClient;
        // The center id, not a user token, goes first.
        return restClient.getApi().resetPassword(restClient.getCenterId(), email);
    }
}
