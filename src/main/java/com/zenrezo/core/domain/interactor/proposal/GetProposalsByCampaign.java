/*
 * Emits, once, the ExtraAttribute list built from the rows that listLinks returns for the campaign
 * id. The local source's domainMapper does the conversion.
 */
package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.datasource.proposal.ProposalLocalSource;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.ExtraAttribute;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case for getting the extra attributes by campaign Id
 */
public class GetProposalsByCampaign extends ObservableUseCase<List<ExtraAttribute>> {

    public ProposalRepository repository;
    /**
     * Used only as the argument to listLinks. It is read when buildObservable runs, not when the
     * object is constructed.
     */
    public long campaignId;

    public GetProposalsByCampaign(long campaignId,
                                  ProposalRepository repository,
                                  Scheduler subscribeScheduler,
                                  SchedulerProvider schedulerProvider) {

        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.campaignId = campaignId;
    }

    @Override
    public Observable<List<ExtraAttribute>> buildObservable() {
        ProposalLocalSource localSource = repository.proposalRemote;
        // This uses domainMapper rather than proposalMapper, and the elements are ExtraAttribute.
        // The query and the conversion both run at build time, before any subscription.
        return Observable.just(localSource.domainMapper.toDomainList(localSource.proposalQuery.listLinks(campaignId)));
    }
}
