package com.zenrezo.core.domain.module;

import io.reactivex.s;

import com.zenrezo.core.data.repository.FileRepository;

import me.melnedor.base.SchedulerProvider;

/**
 * Defines no operations; callers use the public fields. The repository is the first constructor
 * argument here, unlike most modules.
 */
public class ConfigModule {

    public FileRepository configRepository;

    public s scheduler;
    public SchedulerProvider executor;

    public ConfigModule(
            final FileRepository configRepository,
            final s scheduler,
            final SchedulerProvider executor) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.configRepository = configRepository;
    }



}
