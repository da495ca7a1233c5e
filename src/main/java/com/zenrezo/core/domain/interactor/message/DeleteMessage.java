/*
 * Deletes one stored message by id by casting the injected ModuleRepository to MessageRepository
 * and calling its local source directly.
 */
package com.zenrezo.core.domain.interactor.message;

import com.zenrezo.core.data.repository.MessageRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.repository.ModuleRepository;

import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class DeleteMessage extends CompletableUseCase {

    public long messageId;

    public ModuleRepository messageRepository;

    public DeleteMessage(long messageId, ModuleRepository messageRepository, Scheduler executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.messageId = messageId;
        this.messageRepository = messageRepository;
    }

    @Override
    public io.reactivex.Completable buildCompletable() {
        // Only local storage is touched here, with no remote call; what happens for an unknown id
        // depends on deleteMessage.
        return ((MessageRepository) messageRepository).messageLocal.deleteMessage(messageId);
    }
}
