/*
 * Builds a Single that fetches one proposal, by the id given at construction, through getProposal
 * on the proposalRemote source.
 */
package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.Proposal;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

/** Use case for getting the complete Proposal by id property
 */
public class GetProposalById extends SingleUseCase<Proposal> {

    public ProposalRepository repository;
    public long proposalId;

    public GetProposalById(long proposalId,
                           ProposalRepository repository,
                           Scheduler subscribeScheduler,
                           SchedulerProvider schedulerProvider)
    {
        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.proposalId = proposalId;
    }

    @Override
    public Single<Proposal> buildSingle() {
        // getProposal decides success, error and what happens for an unknown id. The public id
        // field is read at this point, so changing it beforehand changes the request.
        return repository.proposalRemote.getProposal(proposalId);
    }
}
