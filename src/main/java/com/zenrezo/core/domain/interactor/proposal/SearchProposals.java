/*
 * Emits, once, the domain proposals that listByName returns for the query string, after the local
 * source's proposalMapper converts them.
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

/** Use case for searching proposals
 */
public class SearchProposals extends ObservableUseCase<List<Proposal>> {

    public ProposalRepository repository;
    /**
     * Passed to listByName unchanged. Nothing here trims the string or checks it for empty, so an
     * empty or null query reaches the query object as it is.
     */
    public String query;

    public SearchProposals(String query,
                           ProposalRepository repository,
                           Scheduler subscribeScheduler,
                           SchedulerProvider schedulerProvider)

    {
        super(subscribeScheduler, schedulerProvider);

        this.repository = repository;
        this.query = query;
    }

    @Override
    public Observable<List<Proposal>> buildObservable() {
        ProposalLocalSource localSource = repository.proposalRemote;
        // The search runs at build time, not once per subscription.
        return Observable.just(localSource.proposalMapper.toDomainList(localSource.proposalQuery.listByName(query)));
    }
}
