/*
 * Fetches proposals through the GetArchivedProposals interactor and records impressions with the
 * recommended-impression feedback type instead of the plain one. Loading, refresh and display
 * follow ProposalListPresenter unchanged.
 */
package me.melnedor.base.proposal.list;

import com.zenrezo.core.domain.model.DomainFeedbackType;
import com.zenrezo.core.domain.module.AccountModule;
import com.zenrezo.core.domain.interactor.proposal.GetArchivedProposals;
import com.zenrezo.core.domain.interactor.SubscriberCallback;
import com.zenrezo.core.domain.model.Proposal;

import java.util.List;

import me.melnedor.base.ActivaPlayer;

public class RecommendedProposalsPresenter extends ProposalListPresenter {
    public RecommendedProposalsPresenter(ProposalListView view) {
        super(view);
    }

    @Override
    public void recordImpression(Proposal proposal) {
        sendFeedback(DomainFeedbackType.RECOMMENDED_IMPRESSION, proposal);
    }

    @Override
    public void fetchProposals() {
        AccountModule accountModule = ActivaPlayer.domain.accountModule;
        SubscriberCallback<List<Proposal>> subscriber = createSubscriber();
        new GetArchivedProposals(
                accountModule.sessionStore,
                accountModule.scheduler,
                accountModule.executor).execute(subscriber);
    }
}
