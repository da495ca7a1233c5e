/*
 * Fetches every proposal with the GetAllProposals interactor, built from the account module's
 * session store, scheduler and executor. The subscriber from createSubscriber shows the list on
 * the view when the stream completes.
 */
package me.melnedor.base.proposal.list;

import com.zenrezo.core.domain.module.AccountModule;
import com.zenrezo.core.domain.interactor.proposal.GetAllProposals;
import com.zenrezo.core.domain.interactor.SubscriberCallback;
import com.zenrezo.core.domain.model.Proposal;

import java.util.List;

import me.melnedor.base.ActivaPlayer;

public class ProposalsPresenter extends ProposalListPresenter {
    public ProposalsPresenter(ProposalListView view) {
        super(view);
    }

    @Override
    public void fetchProposals() {
        AccountModule accountModule = ActivaPlayer.domain.accountModule;
        SubscriberCallback<List<Proposal>> subscriber = createSubscriber();
        new GetAllProposals(
                accountModule.sessionStore,
                accountModule.scheduler,
                accountModule.executor).execute(subscriber);
    }
}
