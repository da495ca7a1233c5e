/*
 * Use case whose stream is the campaign list straight from the campaign data source, reached
 * through the repository; scheduling comes from the ObservableUseCase base, given the two
 * schedulers at construction.
 */
package com.zenrezo.core.domain.interactor.campaign;

import com.zenrezo.core.data.repository.CampaignRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Campaign;
import com.zenrezo.core.domain.repository.ProfileRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

/**
 * Emits every campaign the data source provides, with no id filter, unlike GetCampaign.
 */
public class GetCampaigns extends ObservableUseCase<Campaign> {

    /**
     * Declared as the domain interface, yet buildObservable needs the concrete data-layer
     * repository to reach its data source.
     */
    public final ProfileRepository repository;

    public GetCampaigns(ProfileRepository repository, Scheduler executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.repository = repository;
    }

    @Override
    public Observable<Campaign> buildObservable() {
        // The repository must be a CampaignRepository, or this cast throws when the stream is
        // built.
        return ((CampaignRepository) repository).campaignDataSource.fetchCampaigns();
    }
}
