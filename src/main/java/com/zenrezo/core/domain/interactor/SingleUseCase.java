/*
 * Runs a Single built by a subclass. execute subscribes it on the use case's scheduler, reports
 * errors to the CoreSingleton listener through ErrorConsumer, and hands the value or the error to
 * the observer on the main scheduler.
 */
package com.zenrezo.core.domain.interactor;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;

import com.zenrezo.core.domain.actions.ErrorConsumer;

import me.melnedor.base.SchedulerProvider;

public abstract class SingleUseCase<T> extends BaseUseCase {

    public SingleUseCase(Scheduler subscribeScheduler, SchedulerProvider app) {
        super(subscribeScheduler, app);
    }

    public void execute(SingleObserver<T> observer) {
        buildSingle()
                .subscribeOn(subscribeScheduler)
                .doOnError(new ErrorConsumer())
                .observeOn(app.getMainScheduler())
                .subscribe(observer);
    }

    public abstract Single<T> buildSingle();
}
