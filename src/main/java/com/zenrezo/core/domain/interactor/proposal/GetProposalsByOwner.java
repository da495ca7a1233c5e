package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.datasource.proposal.ProposalLocalSource;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Proposal;

import io.reactivex.k;
import io.reactivex.s;

import java.util.List;

import me.melnedor.base.SchedulerProvider;

/** Use case for getting the proposals by owner
 */
public class GetProposalsByOwner extends ObservableUseCase<List<Proposal>> {

    public ProposalRepository repository;
    public long proposalId;

    public GetProposalsByOwner(long proposalId,
                                 ProposalRepository repository,
                                 s subscribeScheduler,
                                 SchedulerProvider schedulerProvider) {

        super(subscribeScheduler, schedulerProvider);

        this.repository = repository;
        // The value stored in proposalId is the only argument given to getProposalsByOwner.
        this.proposalId = proposalId;
    }

    @Override
    public k<List<Proposal>> buildObservable() {
        ProposalLocalSource localSource = repository.localSource;
        // The query and the mapping happen at this call, so the list is a snapshot taken when the
        // observable is built.
        return k.just(localSource.modelMapper.mapList(localSource.proposalDao.getProposalsByOwner(proposalId)));
    }
}
