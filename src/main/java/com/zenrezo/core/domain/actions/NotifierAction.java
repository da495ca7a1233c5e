/*
 * BaseAction subclass that holds the NotifierRegistry whose listeners BaseAction.run dispatches to
 * on the main scheduler.
 */
package com.zenrezo.core.domain.actions;

import com.zenrezo.core.domain.notifier.NotifierRegistry;

import me.melnedor.base.SchedulerProvider;

public class NotifierAction extends BaseAction {

    public NotifierRegistry notifier;

    public NotifierAction(NotifierRegistry notifier, SchedulerProvider app) {
        super(app);
        this.notifier = notifier;
    }
}
