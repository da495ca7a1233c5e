package com.zenrezo.core.domain.interactor.message;

import com.zenrezo.core.data.repository.EntityLoadCheck;
import com.zenrezo.core.data.repository.MessageRepository;
import com.zenrezo.core.data.repository.MessageSaveFunction;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.MessageDomain;
import com.zenrezo.core.domain.repository.ModuleRepository;

import io.reactivex.k;
import io.reactivex.s;

import me.melnedor.base.SchedulerProvider;

/**
 * Emits pending messages from the DAO, keeping those EntityLoadCheck accepts and converting them
 * with MessageSaveFunction.
 */
public class GetPendingMessages extends ObservableUseCase<MessageDomain> {

    public ModuleRepository messageRepository;

    public GetPendingMessages(ModuleRepository messageRepository, s executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.messageRepository = messageRepository;
    }

    @Override
    public k<MessageDomain> buildObservable() {
        MessageRepository repository = (MessageRepository) messageRepository;
        // The DAO is queried once, when the stream is built; rows added after that are not
        // emitted.
        return k.fromIterable(repository.dataSource.dao.getPendingMessages())
                .filter(new EntityLoadCheck(repository))
                .map(new MessageSaveFunction(repository));
    }
}
