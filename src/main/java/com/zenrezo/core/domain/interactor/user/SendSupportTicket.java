package com.zenrezo.core.domain.interactor.user;

import com.zenrezo.core.data.repository.UserRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.repository.ConfigRepository;

import io.reactivex.a;
import io.reactivex.s;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case that sends a support ticket with the subject and message through the remote service.
 * Nothing is stored locally, and the repository must be a UserRepository.
 */
public class SendSupportTicket extends CompletableUseCase {

    public ConfigRepository repository;

    public String subject;

    public String message;

    public SendSupportTicket(String subject, String message, ConfigRepository repository,
            s subscribeScheduler,
            SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.subject = subject;
        this.message = message;

    }

    @Override
    public a buildCompletable() {

        return ((UserRepository) repository).userDataSource.restClient.getService()
                .sendSupportTicket(subject, message);

    }

}
