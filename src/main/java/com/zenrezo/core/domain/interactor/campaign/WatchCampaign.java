package com.zenrezo.core.domain.interactor.campaign;

import com.zenrezo.core.data.repository.CampaignRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Campaign;
import com.zenrezo.core.domain.repository.ProfileRepository;

import io.reactivex.k;
import io.reactivex.s;

import me.melnedor.base.SchedulerProvider;

/**
 * Emits every campaign the data source provides, with no id filter, unlike GetCampaign.
 */
public class WatchCampaign extends ObservableUseCase<Campaign> {

    public final ProfileRepository repository;

    public WatchCampaign(ProfileRepository repository, s executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public k<Campaign> buildObservable() {
        // The repository must be a CampaignRepository, or this cast throws when the stream is
        // built.
        return ((CampaignRepository) repository).dataSource.getCampaigns();
    }
}
