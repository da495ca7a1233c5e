package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.datasource.proposal.ProposalLocalSource;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.ExtraAttribute;

import io.reactivex.k;
import io.reactivex.s;

import java.util.List;

import me.melnedor.base.SchedulerProvider;

/**
 * Use case for getting the extra attributes by campaign Id
 */
public class GetProposalsByCampaign extends ObservableUseCase<List<ExtraAttribute>> {

    public ProposalRepository repository;
    public long campaignId;

    public GetProposalsByCampaign(long campaignId,
                                  ProposalRepository repository,
                                  s subscribeScheduler,
                                  SchedulerProvider schedulerProvider) {

        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
        this.campaignId = campaignId;
    }

    @Override
    public k<List<ExtraAttribute>> buildObservable() {
        ProposalLocalSource localSource = repository.localSource;
        // This emits ExtraAttribute values from getAttributesByCampaign, mapped with
        // attributeMapper rather than modelMapper.
        return k.just(localSource.attributeMapper.mapList(localSource.proposalDao.getAttributesByCampaign(campaignId)));
    }
}
