/*
 * Emits the unsent proposals once, as one list, after the local source's proposalMapper turns them
 * into domain objects.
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

/** Use case for getting the archived proposals
 */
public class GetArchivedProposals extends ObservableUseCase<List<Proposal>> {

    public ProposalRepository repository;

    public GetArchivedProposals(ProposalRepository repository,
                                Scheduler subscribeScheduler,
                                SchedulerProvider schedulerProvider) {

        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<List<Proposal>> buildObservable() {
        ProposalLocalSource localSource = repository.proposalRemote;
        return Observable.just(localSource.proposalMapper.toDomainList(localSource.proposalQuery.listUnsent()));
    }
}
