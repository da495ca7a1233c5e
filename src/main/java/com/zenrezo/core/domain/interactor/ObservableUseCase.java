/*
 * Runs an Observable built by a subclass. execute subscribes it on the use case's scheduler,
 * reports errors to the CoreSingleton listener through ErrorConsumer, and hands each item,
 * completion or error to the observer on the main scheduler.
 */
package com.zenrezo.core.domain.interactor;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.Scheduler;

import com.zenrezo.core.domain.actions.ErrorConsumer;

import me.melnedor.base.SchedulerProvider;

public abstract class ObservableUseCase<T> extends BaseUseCase {

    public ObservableUseCase(Scheduler subscribeScheduler, SchedulerProvider app) {
        super(subscribeScheduler, app);
    }


    /**
     * buildObservable is called right here on the caller's thread, so any work it does before
     * returning runs before subscribeOn takes effect.
     */
    public void execute(Observer<T> observer) {
        buildObservable()
                .subscribeOn(subscribeScheduler)
                .doOnError(new ErrorConsumer())
                .observeOn(app.getMainScheduler())
                .subscribe(observer);
    }

    public abstract Observable<T> buildObservable();
}
