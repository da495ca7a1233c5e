/*
 * Removes one proposal through the proposalRemote source and, at the same time, stores a DISLIKE
 * feedback event for it in the feedback repository's local source. The result completes only when
 * both are done. The feedback dependency is declared as UserRepository and is cast to
 * FeedbackRepository when the Completable is built.
 */
package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.repository.FeedbackRepository;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;
import com.zenrezo.core.domain.model.DomainFeedbackType;
import com.zenrezo.core.domain.model.FeedbackEvent;
import com.zenrezo.core.domain.repository.UserRepository;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

/** Use case for removing a proposal just after is disliked
 */
public class DislikeProposal extends CompletableUseCase {

    public ProposalRepository repository;
    /**
     * Must be a FeedbackRepository at runtime. Otherwise buildCompletable throws
     * ClassCastException itself instead of returning a failing Completable.
     */
    public UserRepository feedbackRepository;
    public long proposalId;

    public DislikeProposal(long proposalId,
                           ProposalRepository repository,
                           UserRepository feedbackRepository,
                           Scheduler subscribeScheduler,
                           SchedulerProvider schedulerProvider)

    {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.feedbackRepository = feedbackRepository;
        this.proposalId = proposalId;
    }

    @Override
    public Completable buildCompletable() {
        Completable removal = repository.proposalRemote.removeProposal(proposalId);
        FeedbackEvent feedbackEvent = new FeedbackEvent();
        feedbackEvent.targetId = proposalId;
        feedbackEvent.feedbackType = DomainFeedbackType.DISLIKE;
        // mergeWith subscribes to both at once, so neither waits for the other. If either fails,
        // the merged Completable errors and the other one is disposed.
        return removal
                .mergeWith(((FeedbackRepository) feedbackRepository).feedbackLocalSource.saveFeedback(feedbackEvent));
    }
}
