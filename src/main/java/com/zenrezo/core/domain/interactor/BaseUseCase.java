/*
 * Shared state of every use case: the scheduler the work subscribes on, and the provider whose
 * main scheduler delivers results.
 */
package com.zenrezo.core.domain.interactor;

import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public abstract class BaseUseCase {

    public final Scheduler subscribeScheduler;
    public final SchedulerProvider app;

    public BaseUseCase(Scheduler subscribeScheduler, SchedulerProvider app) {
        this.subscribeScheduler = subscribeScheduler;
        this.app = app;
    }
}
