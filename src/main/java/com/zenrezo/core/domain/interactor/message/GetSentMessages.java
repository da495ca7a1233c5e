package com.zenrezo.core.domain.interactor.message;

import com.zenrezo.core.data.repository.EntityLoadPredicate;
import com.zenrezo.core.data.repository.MessageDomainConverter;
import com.zenrezo.core.data.repository.MessageRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.MessageDomain;
import com.zenrezo.core.domain.repository.ModuleRepository;

import io.reactivex.k;
import io.reactivex.s;

import me.melnedor.base.SchedulerProvider;

/**
 * Emits sent messages from the DAO, keeping those EntityLoadPredicate accepts and converting them
 * with MessageDomainConverter.
 */
public class GetSentMessages extends ObservableUseCase<MessageDomain> {

    public ModuleRepository messageRepository;

    public GetSentMessages(ModuleRepository messageRepository, s executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.messageRepository = messageRepository;
    }

    @Override
    public k<MessageDomain> buildObservable() {
        MessageRepository repository = (MessageRepository) messageRepository;
        // The DAO is queried once, when the stream is built; rows added after that are not
        // emitted.
        return k.fromIterable(repository.dataSource.dao.getSentMessages())
                .filter(new EntityLoadPredicate(repository))
                .map(new MessageDomainConverter(repository));
    }
}
