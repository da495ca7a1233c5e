/*
 * Streams sent messages from local storage. Center-alarm rows are read from the message query,
 * EntityLoadPredicate filters them, and MessageDomainConverter maps each remaining row to a
 * MessageDomain, all built with the same repository.
 */
package com.zenrezo.core.domain.interactor.message;

import com.zenrezo.core.data.repository.EntityLoadPredicate;
import com.zenrezo.core.data.repository.MessageDomainConverter;
import com.zenrezo.core.data.repository.MessageRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.MessageDomain;
import com.zenrezo.core.domain.repository.ModuleRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class GetSentMessages extends ObservableUseCase<MessageDomain> {

    public ModuleRepository messageRepository;

    public GetSentMessages(ModuleRepository messageRepository, Scheduler executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.messageRepository = messageRepository;
    }

    @Override
    public Observable<MessageDomain> buildObservable() {
        MessageRepository repository = (MessageRepository) messageRepository;
        // listCenterAlarms runs when the Observable is built, not when it is subscribed, so the
        // rows are a snapshot from build time; an empty result completes the stream with no items.
        return Observable.fromIterable(repository.messageLocal.messageQuery.listCenterAlarms())
                .filter(new EntityLoadPredicate(repository))
                .map(new MessageDomainConverter(repository));
    }
}
