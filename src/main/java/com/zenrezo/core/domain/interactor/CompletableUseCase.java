/*
 * Runs a Completable built by a subclass. execute subscribes it on the use case's scheduler and
 * reports any error to the CoreSingleton listener through ErrorConsumer. It then delivers
 * completion or the error to the observer on the main scheduler.
 */
package com.zenrezo.core.domain.interactor;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;

import com.zenrezo.core.domain.actions.ErrorConsumer;

import me.melnedor.base.SchedulerProvider;

public abstract class CompletableUseCase extends BaseUseCase {

    public CompletableUseCase(Scheduler subscribeScheduler, SchedulerProvider app) {
        super(subscribeScheduler, app);
    }

    public void execute(CompletableObserver observer) {
        buildCompletable().subscribeOn(subscribeScheduler)
                .doOnError(new ErrorConsumer())
                .observeOn(app.getMainScheduler())
                .subscribe(observer);
    }

    public abstract Completable buildCompletable();
}
