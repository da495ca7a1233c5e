/*
 * Loads one campaign by id. loadCampaign builds a GetCampaign use case from the stored repository
 * and schedulers and executes it, so the Campaign or an error reaches the given observer.
 */
package com.zenrezo.core.domain.module;

import io.reactivex.Scheduler;

import com.zenrezo.core.domain.interactor.EmptySingleObserver;
import com.zenrezo.core.domain.interactor.campaign.GetCampaign;
import com.zenrezo.core.domain.model.Campaign;
import com.zenrezo.core.domain.repository.ProfileRepository;

import me.melnedor.base.SchedulerProvider;

public class CampaignModule {

    public ProfileRepository campaignRepository;
    public Scheduler scheduler;
    public SchedulerProvider executor;

    public CampaignModule(
            final Scheduler scheduler,
            final SchedulerProvider executor,
            final ProfileRepository campaignRepository) {
        this.scheduler = scheduler;
        this.executor = executor;
        this.campaignRepository = campaignRepository;
    }

    /**
     * A new use case is built per call, so two loads for different ids each get their own instance
     * and share only the repository.
     */
    public void loadCampaign(final long idCampaign, EmptySingleObserver<Campaign> callback) {
        GetCampaign getCampaign = new GetCampaign(idCampaign, campaignRepository, scheduler, executor);
        getCampaign.execute(callback);
    }


}
