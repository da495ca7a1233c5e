/*
 * Streams pending messages from local storage. Active-alarm rows are read from the message query,
 * EntityLoadCheck filters them, and MessageSaveFunction maps each remaining row to a
 * MessageDomain, all built with the same repository.
 */
package com.zenrezo.core.domain.interactor.message;

import com.zenrezo.core.data.repository.EntityLoadCheck;
import com.zenrezo.core.data.repository.MessageRepository;
import com.zenrezo.core.data.repository.MessageSaveFunction;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.MessageDomain;
import com.zenrezo.core.domain.repository.ModuleRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class GetPendingMessages extends ObservableUseCase<MessageDomain> {

    public ModuleRepository messageRepository;

    public GetPendingMessages(ModuleRepository messageRepository, Scheduler executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.messageRepository = messageRepository;
    }

    @Override
    public Observable<MessageDomain> buildObservable() {
        MessageRepository repository = (MessageRepository) messageRepository;
        // listActiveAlarms runs when the Observable is built, not when it is subscribed, so the
        // rows are a snapshot from build time; an empty result completes the stream with no items.
        return Observable.fromIterable(repository.messageLocal.messageQuery.listActiveAlarms())
                .filter(new EntityLoadCheck(repository))
                .map(new MessageSaveFunction(repository));
    }
}
