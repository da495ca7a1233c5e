/*
 * Holds a TaoRepository and the two schedulers in public fields assigned once by the constructor.
 * With no methods of its own, callers use the fields directly.
 */
package com.zenrezo.core.domain.module;

import io.reactivex.Scheduler;

import com.zenrezo.core.data.repository.TaoRepository;

import me.melnedor.base.SchedulerProvider;

public class SettingsModule {

    public Scheduler scheduler;
    public SchedulerProvider executor;
    public TaoRepository settingsRepository;

    public SettingsModule(
            final TaoRepository settingsRepository,
            final Scheduler scheduler,
            final SchedulerProvider executor) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.settingsRepository = settingsRepository;
    }

}
