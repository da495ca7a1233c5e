/*
 * Holds an EventRepository, a LanguageProvider and the two schedulers in public fields and has no
 * methods, so callers use the fields directly. The constructor's preferences argument is stored as
 * timeRepository. Nothing is validated, so nulls are kept as passed.
 */
package com.zenrezo.core.domain.module;

import io.reactivex.Scheduler;

import com.zenrezo.core.data.utils.LanguageProvider;
import com.zenrezo.core.domain.repository.EventRepository;

import me.melnedor.base.SchedulerProvider;

public class ClockSyncModule {

    public EventRepository timeRepository;
    public LanguageProvider timeSyncer;

    public Scheduler scheduler;
    public SchedulerProvider executor;

    public ClockSyncModule(final EventRepository preferences,
                           final LanguageProvider timeSyncer,
                           final Scheduler scheduler,
                           final SchedulerProvider executor) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.timeRepository = preferences;
        this.timeSyncer = timeSyncer;
    }


}
