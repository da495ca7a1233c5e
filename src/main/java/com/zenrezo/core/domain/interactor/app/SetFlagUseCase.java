/*
 * Single use case that asks the app-config repository for protocol info using the enabled flag and
 * emits its Boolean result through SingleUseCase.execute. The repository passed in must be an
 * AppConfigRepository, since buildSingle casts it.
 */
package com.zenrezo.core.domain.interactor.app;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.repository.SessionRepository;

import me.melnedor.base.SchedulerProvider;

public class SetFlagUseCase extends SingleUseCase<Boolean> {

    public final SessionRepository repository;
    public final boolean enabled;

    public SetFlagUseCase(boolean enabled, SessionRepository repository,
                                Scheduler subscribeScheduler, SchedulerProvider app) {
        super(subscribeScheduler, app);
        this.repository = repository;
        this.enabled = enabled;
    }

    @Override public Single<Boolean> buildSingle() {
        return ((AppConfigRepository) repository).getProtocolInfo(enabled);
    }
}
