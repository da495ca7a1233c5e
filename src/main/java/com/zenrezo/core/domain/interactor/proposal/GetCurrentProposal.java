/*
 * Passes on, unchanged, the Observable returned by getAllProposals on the proposalRemote source.
 * Nothing here filters or selects.
 */
package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Proposal;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import me.melnedor.base.SchedulerProvider;

/** Use case for getting the current proposal
 */
public class GetCurrentProposal extends ObservableUseCase<Proposal> {

    public ProposalRepository repository;

    public GetCurrentProposal(ProposalRepository userRepository,
                              Scheduler subscribeScheduler,
                              SchedulerProvider schedulerProvider)
    {
        super(subscribeScheduler, schedulerProvider);
        this.repository = userRepository;
    }

    @Override
    public Observable<Proposal> buildObservable() {
        // Unlike the list use cases, this returns the source's Observable directly, so
        // getAllProposals decides what is emitted and when the data is read.
        return repository.proposalRemote.getAllProposals();
    }
}
