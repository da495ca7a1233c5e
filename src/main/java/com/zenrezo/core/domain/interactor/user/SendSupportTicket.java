/*
 * Sends a support ticket with the given subject and message through the REST API held in the user
 * repository's dependencies. It completes or fails with that request's Completable. The repository
 * is cast to UserRepository during buildCompletable. Subject and message are passed as is, with no
 * check for null or empty text.
 */
package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class SendSupportTicket extends CompletableUseCase {

    public ConfigRepository repository;

    public String subject;

    public String message;

    public SendSupportTicket(String subject, String message, ConfigRepository repository,
            Scheduler subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.subject = subject;
        this.message = message;

    }

    @Override
    public Completable buildCompletable() {

        return ((UserRepository) repository).dependencies.restClient.getApi()
                .sendSupportTicket(subject, message);

    }

}
