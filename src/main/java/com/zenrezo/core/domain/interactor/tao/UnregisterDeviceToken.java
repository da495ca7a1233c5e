/*
 * Builds a Completable by passing the stored token to connectToTao on the repository. Subscribers
 * see the completion or the error of that Completable, and this use case does no work of its own.
 */
package com.zenrezo.core.domain.interactor.tao;

import com.zenrezo.core.data.repository.TaoRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class UnregisterDeviceToken extends CompletableUseCase {

    public TaoRepository repository;

    public String token;

    public UnregisterDeviceToken(TaoRepository repository, String token, Scheduler subscribeScheduler,
                    SchedulerProvider schedulerProvider) {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.token = token;
    }

    @Override
    public Completable buildCompletable() {

        return repository.connectToTao(token);

    }
}
