package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.datasource.proposal.ProposalLocalSource;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Proposal;

import io.reactivex.k;
import io.reactivex.s;

import java.util.List;

import me.melnedor.base.SchedulerProvider;

/** Use case for getting the new proposals
 */
public class GetNewProposals extends ObservableUseCase<List<Proposal>> {

    public ProposalRepository repository;

    public GetNewProposals(ProposalRepository repository,
                           s subscribeScheduler,
                           SchedulerProvider schedulerProvider) {

        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public k<List<Proposal>> buildObservable() {
        ProposalLocalSource localSource = repository.localSource;
        // The query and the mapping run inside buildObservable itself. The emitted list reflects
        // the database at that call and is not refreshed afterwards.
        return k.just(localSource.modelMapper.mapList(localSource.proposalDao.getNewProposals()));
    }
}
