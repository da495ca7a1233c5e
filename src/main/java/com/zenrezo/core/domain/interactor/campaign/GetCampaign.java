/*
 * Looks up one campaign by id as a Single. The injected ProfileRepository is cast to
 * CampaignRepository, the campaigns from its data source are filtered with an IdMatchPredicate
 * built from that repository and the id, and the first match is emitted.
 */
package com.zenrezo.core.domain.interactor.campaign;

import com.zenrezo.core.data.repository.CampaignRepository;
import com.zenrezo.core.data.repository.IdMatchPredicate;
import com.zenrezo.core.domain.interactor.SingleUseCase;
import com.zenrezo.core.domain.model.Campaign;
import com.zenrezo.core.domain.repository.ProfileRepository;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import me.melnedor.base.SchedulerProvider;

public class GetCampaign extends SingleUseCase<Campaign> {

    public long campaignId;

    public ProfileRepository repository;

    public GetCampaign(long campaignId, ProfileRepository repository, Scheduler executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.campaignId = campaignId;
        this.repository = repository;
    }

    @Override
    public Single<Campaign> buildSingle() {
        // The cast requires the injected repository to be a CampaignRepository; any other
        // implementation throws ClassCastException when the Single is built.
        CampaignRepository campaignRepository = (CampaignRepository) repository;
        // firstOrError emits the first campaign that passes the filter, or signals
        // NoSuchElementException if none does, so an unknown id arrives as an error rather than an
        // empty result.
        return campaignRepository.campaignDataSource.fetchCampaigns()
                .filter(new IdMatchPredicate(campaignRepository, campaignId))
                .firstOrError();
    }
}
