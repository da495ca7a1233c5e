/*
 * Emits, once, the domain proposals that listByOwner returns for the user id passed to the
 * constructor, after proposalMapper converts them.
 */
package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.datasource.proposal.ProposalLocalSource;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Proposal;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import me.melnedor.base.SchedulerProvider;

/** Use case for getting the proposals by status
 */
public class GetProposalsByStatus extends ObservableUseCase<List<Proposal>> {
    public ProposalRepository repository;
    /**
     * Set from the constructor's userId argument and used only as the key for listByOwner.
     */
    public long ownerId;

    public GetProposalsByStatus(long userId, ProposalRepository repository, Scheduler subscribeScheduler, SchedulerProvider schedulerProvider)
    {
        super(subscribeScheduler, schedulerProvider);

        this.repository = repository;
        this.ownerId = userId;
    }

    @Override
    public Observable<List<Proposal>> buildObservable() {
        ProposalLocalSource localSource = repository.proposalRemote;
        return Observable.just(localSource.proposalMapper.toDomainList(localSource.proposalQuery.listByOwner(ownerId)));
    }
}
