/*
 * Fetches proposals with the GetNewProposals interactor, built from the account module's session
 * store, scheduler and executor. The result goes to the subscriber from ProposalListPresenter,
 * which shows the list when the stream completes.
 */
package me.melnedor.base.proposal.list;

import com.zenrezo.core.domain.module.AccountModule;
import com.zenrezo.core.domain.interactor.proposal.GetNewProposals;
import com.zenrezo.core.domain.interactor.SubscriberCallback;
import com.zenrezo.core.domain.model.Proposal;

import java.util.List;

import me.melnedor.base.ActivaPlayer;

public class FeaturedProposalsPresenter extends ProposalListPresenter {
    public FeaturedProposalsPresenter(ProposalListView view) {
        super(view);
    }

    @Override
    public void fetchProposals() {
        AccountModule accountModule = ActivaPlayer.domain.accountModule;
        // A new subscriber on each call, so every fetch keeps its own list.
        SubscriberCallback<List<Proposal>> subscriber = createSubscriber();
        new GetNewProposals(
                accountModule.sessionStore,
                accountModule.scheduler,
                accountModule.executor).execute(subscriber);
    }
}
