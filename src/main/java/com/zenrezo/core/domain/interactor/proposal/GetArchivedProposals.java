package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.datasource.proposal.ProposalLocalSource;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Proposal;

import io.reactivex.k;
import io.reactivex.s;

import java.util.List;

import me.melnedor.base.SchedulerProvider;

/** Use case for getting the archived proposals
 */
public class GetArchivedProposals extends ObservableUseCase<List<Proposal>> {

    public ProposalRepository repository;

    public GetArchivedProposals(ProposalRepository repository,
                                s subscribeScheduler,
                                SchedulerProvider schedulerProvider) {

        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public k<List<Proposal>> buildObservable() {
        ProposalLocalSource localSource = repository.localSource;
        // The query and the mapping run when buildObservable is called. Archived rows changed
        // after that call are not reflected in the emitted list.
        return k.just(localSource.modelMapper.mapList(localSource.proposalDao.getArchivedProposals()));
    }
}
