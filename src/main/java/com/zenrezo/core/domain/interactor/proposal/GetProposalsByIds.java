/*
 * Emits, once, the domain proposals that listActiveByIds returns for an array of ids, after
 * proposalMapper converts them.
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

/** Use case for getting the proposals with the given ids
 */
public class GetProposalsByIds extends ObservableUseCase<List<Proposal>> {

    public ProposalRepository repository;
    /**
     * The array is kept by reference, so if the caller changes it before buildObservable runs, the
     * query changes too.
     */
    public long[] proposalIds;

    public GetProposalsByIds(long [] proposalIds,
                             ProposalRepository repository,
                             Scheduler subscribeScheduler,
                             SchedulerProvider schedulerProvider) {

        super(subscribeScheduler, schedulerProvider);

        this.repository = repository;
        this.proposalIds = proposalIds;
    }

    @Override
    public Observable<List<Proposal>> buildObservable() {
        ProposalLocalSource localSource = repository.proposalRemote;
        // listActiveByIds decides which ids give a row, including inactive or unknown ids. The
        // query runs when the Observable is built.
        return Observable.just(localSource.proposalMapper.toDomainList(localSource.proposalQuery.listActiveByIds(proposalIds)));
    }
}
