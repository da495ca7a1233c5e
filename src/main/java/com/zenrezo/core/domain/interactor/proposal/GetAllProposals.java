/*
 * Reads the active proposals and then the center proposals from the local query object, appends
 * the second list to the first, and emits the combined list once after ProposalListMapper turns it
 * into domain proposals.
 */
package com.zenrezo.core.domain.interactor.proposal;

import com.zenrezo.core.data.datasource.proposal.ProposalListMapper;
import com.zenrezo.core.data.datasource.proposal.ProposalLocalSource;
import com.zenrezo.core.data.db.model.ProposalModel;
import com.zenrezo.core.data.repository.ProposalRepository;
import com.zenrezo.core.domain.interactor.ObservableUseCase;
import com.zenrezo.core.domain.model.Proposal;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

import me.melnedor.base.SchedulerProvider;

/** Use case for getting all proposals
 */
public class GetAllProposals extends ObservableUseCase<List<Proposal>> {

    public ProposalRepository repository;

    public GetAllProposals(ProposalRepository repository,
                           Scheduler subscribeScheduler,
                           SchedulerProvider schedulerProvider) {

        super(subscribeScheduler, schedulerProvider);
        this.repository = repository;
    }

    @Override
    public Observable<List<Proposal>> buildObservable() {
        ProposalLocalSource localSource = repository.proposalRemote;
        // The queries run here, when the Observable is built. Observable.just only emits the list
        // that was already read.
        List<ProposalModel> proposals = localSource.proposalQuery.listActive();
        // addAll changes the list that listActive returned, so that list must be modifiable.
        // Nothing removes duplicates, so a proposal returned by both queries appears twice, with
        // the active entries first.
        proposals.addAll(localSource.proposalQuery.listCenter());
        return Observable.just(proposals).map(new ProposalListMapper(localSource));
    }
}
