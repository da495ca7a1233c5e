/*
 * Builds a Single that asks the repository's proposalRemote source for how many proposals one
 * campaign has and emits that number. The campaign id is set at construction.
 */
package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.SingleUseCase;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case for counting proposals by campaign Id
 */
public class CountProposals extends SingleUseCase<Integer> {

    /**
     * Read when buildSingle runs, so a change to this public field before then changes which
     * campaign is counted.
     */
    public long campaignId;
    public ProposalRepository repository;

    public CountProposals(long campaignId,
                          ProposalRepository repository,
                          Scheduler subscribeScheduler,
                          SchedulerProvider schedulerProvider) {

        super(subscribeScheduler, schedulerProvider);
        this.campaignId = campaignId;
        this.repository = repository;
    }

    @Override
    public Single<Integer> buildSingle() {
        // The count comes straight from getProposalCount, with no filtering or caching here.
        return repository.proposalRemote.getProposalCount(campaignId);
    }
}
