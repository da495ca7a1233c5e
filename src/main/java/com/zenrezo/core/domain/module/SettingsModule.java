package com.zenrezo.core.domain.module;

import io.reactivex.s;

import com.zenrezo.core.data.repository.TaoRepository;

import me.melnedor.base.SchedulerProvider;

/**
 * Defines no operations; callers use the public fields. The repository is the first constructor
 * argument.
 */
public class SettingsModule {

    public s scheduler;
    public SchedulerProvider executor;
    public TaoRepository settingsRepository;

    public SettingsModule(
            final TaoRepository settingsRepository,
            final s scheduler,
            final SchedulerProvider executor) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.settingsRepository = settingsRepository;
    }

}
