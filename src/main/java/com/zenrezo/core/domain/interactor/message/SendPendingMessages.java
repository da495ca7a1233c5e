package com.zenrezo.core.domain.interactor.message;

import com.zenrezo.core.data.repository.CatalogRepository;
import com.zenrezo.core.data.repository.MessageRepository;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.model.MessageDomain;
import com.zenrezo.core.domain.model.Proposal;
import com.zenrezo.core.domain.repository.ModuleRepository;
import com.zenrezo.core.domain.repository.ServiceRepository;

import io.reactivex.k;
import io.reactivex.s;
import io.reactivex.t;

import me.melnedor.base.SchedulerProvider;

/**
 * Stores pending messages again, replacing each draft proposal with the full proposal from
 * attachmentRepository.
 */
public class SendPendingMessages extends CompletableUseCase {
    public ModuleRepository messageRepository;
    public ServiceRepository syncRepository;
    public ProposalRepository attachmentRepository;
    public final boolean forceSync;

    public SendPendingMessages(boolean forceSync, ModuleRepository messageRepository,
                               ServiceRepository syncRepository, ProposalRepository attachmentRepository,
                               s executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.messageRepository = messageRepository;
        this.syncRepository = syncRepository;
        this.attachmentRepository = attachmentRepository;
        this.forceSync = forceSync;
    }

    @Override
    public io.reactivex.a buildCompletable() {
        // Collects all messages first, so the catalog is enabled before any message is processed.
        return ((MessageRepository) messageRepository).getMessages(forceSync)
                .toList()
                .d(list -> {
                    io.reactivex.a completable = io.reactivex.a.c();
                    for (MessageDomain msg : list) {
                        // A null proposal fails instanceof and is not treated as a draft.
                        if (msg.proposal instanceof Proposal.ProposalDraft) {
                            // Enabled once at most; the loop stops at the first draft.
                            completable = ((CatalogRepository) syncRepository).setEnabled(true);
                            break;
                        }
                    }
                    return completable.a(k.fromIterable(list));
                })
                .flatMapCompletable(message -> {
                    // Messages without a draft proposal are saved unchanged.
                    t<MessageDomain> single = t.a(message);
                    if (message.proposal instanceof Proposal.ProposalDraft) {
                        // The loaded proposal replaces the draft on a copy made by MessageBuilder.
                        single = attachmentRepository.getProposal(message.proposal.id).a(t.a(message), (proposal, message1) -> {
                            MessageDomain.MessageBuilder builder = new MessageDomain.MessageBuilder(message1);
                            builder.message.proposal = proposal;
                            return builder.build();
                        });
                    }
                    // messageRepository must be a MessageRepository, and each message goes to both
                    // saveMessage and updateMessage.
                    return single.b(msg -> ((MessageRepository) messageRepository).dataSource.saveMessage(msg, msg.proposal)
                            .b(((MessageRepository) messageRepository).dataSource.updateMessage(msg)));
                });
    }
}
