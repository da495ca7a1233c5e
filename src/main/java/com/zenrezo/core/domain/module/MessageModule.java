/*
 * Connects message use cases to AppContainer callbacks and to direct calls. showPendingMessages
 * runs GetSentMessages into a new PendingMessagesObserver. That observer gathers each emitted
 * message and, on completion, passes the whole list to this module's messageUtils for display.
 * syncMessages runs SendPendingMessages with the message, pending and alarm repositories, and
 * scheduleMessage runs DeleteMessage for one id. Both report to the observer they are given.
 */
package com.zenrezo.core.domain.module;

import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.data.utils.alarm.MessageUtils;
import com.zenrezo.core.domain.AppContainer;
import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.message.DeleteMessage;
import com.zenrezo.core.domain.interactor.message.GetSentMessages;
import com.zenrezo.core.domain.interactor.message.SendPendingMessages;
import com.zenrezo.core.domain.notification.NotificationSink;
import com.zenrezo.core.domain.repository.ModuleRepository;
import com.zenrezo.core.domain.repository.ServiceRepository;

import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

/**
 * Module for managing the in-app notifications.
 */
public class MessageModule implements AppContainer.Listener {

    public ModuleRepository messageRepository;
    public ProposalRepository alarmRepository;
    public ServiceRepository pendingRepository;
    public MessageUtils messageUtils;

    public Scheduler scheduler;
    public SchedulerProvider executor;

    public MessageModule(
            final Scheduler scheduler,
            final SchedulerProvider executor,
            final ModuleRepository messageRepository,
            final MessageUtils messageUtils,
            final NotificationSink appInbox,
            final ServiceRepository pendingRepository,
            final ProposalRepository alarmRepository) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.messageRepository = messageRepository;
        this.messageUtils = messageUtils;
        this.pendingRepository = pendingRepository;
        this.alarmRepository = alarmRepository;
    }

    @Override
    public void showPendingMessages(){

        // A new observer per call starts with an empty list, so messages from an earlier run are
        // not shown again. The observer reaches messageUtils through this module, so it uses
        // whatever value the field holds when the stream completes.
        PendingMessagesObserver pendingMessages = new PendingMessagesObserver(this);
        GetSentMessages getSentMessages = new GetSentMessages(messageRepository, scheduler, executor);
        getSentMessages.execute(pendingMessages);

    }

    public void syncMessages(boolean force, EmptyCompletableObserver callback) {
        SendPendingMessages sendPendingMessages =
                new SendPendingMessages(force, messageRepository, pendingRepository, alarmRepository, scheduler, executor);
        sendPendingMessages.execute(callback);
    }

    /**
     * Although named for scheduling, this override deletes the message with the given id through
     * DeleteMessage.
     */
    @Override
    public void scheduleMessage(final long idMessage, EmptyCompletableObserver callback) {
        DeleteMessage deleteMessage = new DeleteMessage(idMessage, messageRepository, scheduler, executor);
        deleteMessage.execute(callback);
    }

}
