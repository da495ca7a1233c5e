/*
 * Emits, once, the domain proposals that listByParent returns for the id given at construction,
 * after the local source's proposalMapper converts them.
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

/** Use case for getting the proposals by owner
 */
public class GetProposalsByOwner extends ObservableUseCase<List<Proposal>> {

    public ProposalRepository repository;
    /**
     * Its only use is as the key passed to listByParent.
     */
    public long proposalId;

    public GetProposalsByOwner(long proposalId,
                                 ProposalRepository repository,
                                 Scheduler subscribeScheduler,
                                 SchedulerProvider schedulerProvider) {

        super(subscribeScheduler, schedulerProvider);

        this.repository = repository;
        this.proposalId = proposalId;
    }

    @Override
    public Observable<List<Proposal>> buildObservable() {
        ProposalLocalSource localSource = repository.proposalRemote;
        // The query and the mapping run while buildObservable runs. The list is emitted once and
        // then the stream completes, so a resubscription does not query again.
        return Observable.just(localSource.proposalMapper.toDomainList(localSource.proposalQuery.listByParent(proposalId)));
    }
}
