/*
 * Holds a CategoryRepository, stored as timeRepository from the preferences argument, and the two
 * schedulers in public fields. It has no methods, so callers use the fields directly.
 */
package com.zenrezo.core.domain.module;

import io.reactivex.Scheduler;

import com.zenrezo.core.data.repository.CategoryRepository;

import me.melnedor.base.SchedulerProvider;

public class TimeModule {

    public CategoryRepository timeRepository;
    public Scheduler scheduler;
    public SchedulerProvider executor;

    public TimeModule(
            final Scheduler scheduler,
            final SchedulerProvider executor,
            final CategoryRepository preferences) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.timeRepository = preferences;

    }

}
