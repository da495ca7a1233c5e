/*
 * Abstract RxJava Action that, when run, posts a task to a new worker of the provider's main
 * scheduler, and that task calls dispatch on each listener in the NotifierAction's registry.
 */
package com.zenrezo.core.domain.actions;

import java.util.List;

import com.zenrezo.core.domain.notifier.NotifierListener;

import io.reactivex.functions.Action;

import me.melnedor.base.SchedulerProvider;

public abstract class BaseAction implements Action {

    public SchedulerProvider app;

    public BaseAction(SchedulerProvider app) {
        this.app = app;
    }

    @Override
    public void run() {
        // Notifies the registered listeners on a worker of the main scheduler
        app.getMainScheduler().createWorker().schedule(new Runnable() {
            @Override
            public void run() {
                // The cast means run works only on a NotifierAction, whose registry supplies the
                // listener list.
                List<NotifierListener> list = ((NotifierAction) BaseAction.this).notifier.listeners;
                // A null list means there are no listeners, and the task does nothing.
                if(list != null) {
                    for (NotifierListener item : list) {
                        item.dispatch();
                    }
                }
            }
        });
    }
}
