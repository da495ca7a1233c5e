/*
 * Deletes one proposal through deleteProposal on the proposalRemote source and, at the same time,
 * saves a LIKE feedback event for the same id to the feedback repository's local source. The
 * result completes once both have completed.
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

/** Use case for removing a proposal just after is liked
 */
public class LikeProposal extends CompletableUseCase {

    public ProposalRepository repository;
    /**
     * Declared as UserRepository, but buildCompletable casts it to FeedbackRepository. Any other
     * implementation throws ClassCastException at build time, not through the Completable.
     */
    public UserRepository feedbackRepository;
    public long proposalId;

    public LikeProposal(long proposalId,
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
        Completable deletion = repository.proposalRemote.deleteProposal(proposalId);
        FeedbackEvent feedbackEvent = new FeedbackEvent();
        feedbackEvent.targetId = proposalId;
        feedbackEvent.feedbackType = DomainFeedbackType.LIKE;
        // The merge starts the deletion and the save together, in no set order. An error from
        // either one ends the merged Completable with that error.
        return deletion
                .mergeWith(((FeedbackRepository) feedbackRepository).feedbackLocalSource.saveFeedback(feedbackEvent));
    }
}
