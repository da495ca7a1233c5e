/*
 * Holds a FileRepository and the two schedulers in public fields set once by the constructor. It
 * has no methods, so callers read configRepository, scheduler and executor directly.
 */
package com.zenrezo.core.domain.module;

import io.reactivex.Scheduler;

import com.zenrezo.core.data.repository.FileRepository;

import me.melnedor.base.SchedulerProvider;

public class ConfigModule {

    public FileRepository configRepository;

    public Scheduler scheduler;
    public SchedulerProvider executor;

    public ConfigModule(
            final FileRepository configRepository,
            final Scheduler scheduler,
            final SchedulerProvider executor) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.configRepository = configRepository;
    }



}
