package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.SingleUseCase;

import io.reactivex.s;
import io.reactivex.t;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case for counting proposals by campaign Id
 */
public class CountProposals extends SingleUseCase<Integer> {

    public long campaignId;
    public ProposalRepository repository;

    public CountProposals(long campaignId,
                          ProposalRepository repository,
                          s subscribeScheduler,
                          SchedulerProvider schedulerProvider) {

        super(subscribeScheduler, schedulerProvider);
        // campaignId is the only filter passed, so the result counts proposals for that single
        // campaign.
        this.campaignId = campaignId;
        this.repository = repository;
    }

    @Override
    public t<Integer> buildSingle() {
        return repository.localSource.getProposalCount(campaignId);
    }
}
