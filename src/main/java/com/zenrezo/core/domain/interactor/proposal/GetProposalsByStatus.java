package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.datasource.proposal.ProposalLocalSource;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Proposal;

import io.reactivex.k;
import io.reactivex.s;

import java.util.List;

import me.melnedor.base.SchedulerProvider;

/** Use case for getting the proposals by status
 */
public class GetProposalsByStatus extends ObservableUseCase<List<Proposal>> {
    public ProposalRepository repository;
    public long ownerId;

    public GetProposalsByStatus(long userId, ProposalRepository repository, s subscribeScheduler, SchedulerProvider schedulerProvider)
    {
        super(subscribeScheduler, schedulerProvider);

        this.repository = repository;
        // The userId argument is stored as ownerId and is the only value passed to
        // getProposalsByStatus. No status value is supplied here.
        this.ownerId = userId;
    }

    @Override
    public k<List<Proposal>> buildObservable() {
        ProposalLocalSource localSource = repository.localSource;
        return k.just(localSource.modelMapper.mapList(localSource.proposalDao.getProposalsByStatus(ownerId)));
    }
}
