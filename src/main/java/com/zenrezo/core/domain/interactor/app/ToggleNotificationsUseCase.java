/*
 * Completable use case that requests the app configuration from the AppConfigRepository with the
 * enabled flag. When that completes, it runs a NotifierAction, which dispatches to each listener
 * of the registry on the main scheduler. An error skips the notification and goes to ErrorConsumer
 * and the observer.
 */
package com.zenrezo.core.domain.interactor.app;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import com.zenrezo.core.data.repository.AppConfigRepository;
import com.zenrezo.core.domain.actions.NotifierAction;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.notifier.NotifierRegistry;
import com.zenrezo.core.domain.repository.SessionRepository;

import me.melnedor.base.SchedulerProvider;

public class ToggleNotificationsUseCase extends CompletableUseCase {

    public final SessionRepository repository;
    public final NotifierRegistry notifier;
    /**
     * Unlike the other fields, this one is not final, and buildCompletable reads it on each
     * execute, so a changed value applies to the next run.
     */
    public boolean enabled;

    public ToggleNotificationsUseCase(boolean enabled, NotifierRegistry notifier,
                                      SessionRepository repository,
                                      Scheduler subscribeScheduler, SchedulerProvider app) {
        super(subscribeScheduler, app);
        this.repository = repository;
        this.notifier = notifier;
        this.enabled = enabled;
    }

    @Override public Completable buildCompletable() {
        return ((AppConfigRepository) repository).getAppConfiguration(enabled).doOnComplete(new NotifierAction(notifier, app));
    }
}
