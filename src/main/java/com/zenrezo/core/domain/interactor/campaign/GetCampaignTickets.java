/*
 * Fetches the tickets of one campaign as a stream of Announcement items. The repository is cast to
 * CampaignRepository to reach its campaign data source, that source's API client requests tickets
 * for the stored id, and CampaignListMapper expands the single response into an Observable.
 */
package com.zenrezo.core.domain.interactor.campaign;

import com.zenrezo.core.data.datasource.campaign.CampaignDataSource;
import com.zenrezo.core.data.datasource.campaign.CampaignListMapper;
import com.zenrezo.core.data.repository.CampaignRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Announcement;
import com.zenrezo.core.domain.repository.ProfileRepository;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

public class GetCampaignTickets extends ObservableUseCase<Announcement> {

    public final long campaignId;

    public final ProfileRepository repository;

    public GetCampaignTickets(long campaignId, ProfileRepository repository, Scheduler executorThread, SchedulerProvider postExecutionThread) {
        super(executorThread, postExecutionThread);
        this.campaignId = campaignId;
        this.repository = repository;
    }

    @Override
    public Observable<Announcement> buildObservable() {
        CampaignDataSource dataSource = ((CampaignRepository) repository).campaignDataSource;
        // flatMapObservable turns the one-shot response into a stream of many items; if the
        // request fails, the error is passed on and no items are emitted.
        return dataSource.api.getApi().getTickets(campaignId).flatMapObservable(new CampaignListMapper(dataSource));
    }
}
