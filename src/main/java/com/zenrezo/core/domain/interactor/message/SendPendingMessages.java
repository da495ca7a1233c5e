/*
 * Loads messages, refreshes any proposal drafts they carry, then updates each message's stored
 * status and schedules its alarm. The messages are first collected into a list so it can be
 * scanned once: if any message carries a ProposalDraft, one catalog sync runs before the messages
 * are emitted again. Each draft message then has its proposal reloaded by id and set on a rebuilt
 * MessageDomain, while other messages pass through unchanged.
 */
package com.zenrezo.core.domain.interactor.message;

import com.zenrezo.core.data.repository.CatalogRepository;
import com.zenrezo.core.data.repository.MessageRepository;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.model.MessageDomain;
import com.zenrezo.core.domain.model.Proposal;
import com.zenrezo.core.domain.repository.ModuleRepository;
import com.zenrezo.core.domain.repository.ServiceRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

public class SendPendingMessages extends CompletableUseCase {
    public ModuleRepository messageRepository;
    public ServiceRepository syncRepository;
    public ProposalRepository attachmentRepository;
    /**
     * Passed straight to getMessages2.
     */
    public final boolean forceSync;

    public SendPendingMessages(boolean forceSync, ModuleRepository messageRepository,
                               ServiceRepository syncRepository, ProposalRepository attachmentRepository,
                               Scheduler executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.messageRepository = messageRepository;
        this.syncRepository = syncRepository;
        this.attachmentRepository = attachmentRepository;
        this.forceSync = forceSync;
    }

    @Override
    public io.reactivex.Completable buildCompletable() {
        // toList waits for the whole message stream, so no message is updated until every message
        // has been fetched; an empty list skips the sync and completes.
        return ((MessageRepository) messageRepository).getMessages2(forceSync)
                .toList()
                .flatMapObservable(list -> {
                    io.reactivex.Completable completable = io.reactivex.Completable.complete();
                    for (MessageDomain msg : list) {
                        // The loop stops at the first draft, so the catalog sync runs at most
                        // once: three drafts among ten messages still give a single sync.
                        if (msg.proposal instanceof Proposal.ProposalDraft) {
                            completable = ((CatalogRepository) syncRepository).syncCatalog(true);
                            break;
                        }
                    }
                    return completable.andThen(Observable.fromIterable(list));
                })
                .flatMapCompletable(message -> {
                    // Non-draft messages keep their original object. flatMapCompletable handles
                    // messages concurrently, so their updates may finish in any order.
                    Single<MessageDomain> single = Single.just(message);
                    if (message.proposal instanceof Proposal.ProposalDraft) {
                        // zipWith pairs the reloaded proposal with the message. A builder is made
                        // from the message, and its proposal field is set to the reloaded proposal
                        // before build, so the later updates receive the fresh proposal.
                        single = attachmentRepository.getProposal(message.proposal.id).zipWith(Single.just(message), (proposal, message1) -> {
                            MessageDomain.MessageBuilder builder = new MessageDomain.MessageBuilder(message1);
                            builder.message.proposal = proposal;
                            return builder.build();
                        });
                    }
                    // The status update and the alarm scheduling are merged, so they run
                    // concurrently and a message is done only when both complete; any failure ends
                    // the whole Completable.
                    return single.flatMapCompletable(msg -> ((MessageRepository) messageRepository).messageLocal.updateMessageStatus(msg, msg.proposal)
                            .mergeWith(((MessageRepository) messageRepository).messageLocal.scheduleAlarm(msg)));
                });
    }
}
