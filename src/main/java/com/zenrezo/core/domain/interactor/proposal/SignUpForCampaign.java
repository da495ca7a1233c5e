/*
 * Sends a sign-up request for one campaign directly to the REST API reached through the
 * repository's proposalLocal source, and completes when that request completes. No local data is
 * touched here.
 */
package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.CompletableUseCase;

import io.reactivex.Completable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

/** Use case for signing up for a campaign on a proposal
 */
public class SignUpForCampaign extends CompletableUseCase {

    public long campaignId;
    public ProposalRepository repository;


    public SignUpForCampaign(  long campaignId,
                               ProposalRepository repository,
                               Scheduler subscribeScheduler,
                               SchedulerProvider schedulerProvider)

    {
        super(subscribeScheduler, schedulerProvider);

        this.campaignId = campaignId;
        this.repository = repository;
    }

    @Override
    public Completable buildCompletable() {
        // The API's Completable is returned as it is, so its errors, HTTP failures included, reach
        // the subscriber unchanged.
        return repository.proposalLocal.restApi.getApi().signUpForCampaignOnProposal(campaignId);
    }
}
