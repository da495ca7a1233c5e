/*
 * Fetches proposals for a fixed category id by passing it to the GetProposalsByOwner interactor,
 * along with the account module's session store, scheduler and executor. The subscriber from
 * createSubscriber shows the list on completion.
 */
package me.melnedor.base.proposal.list;

import com.zenrezo.core.domain.module.AccountModule;
import com.zenrezo.core.domain.interactor.proposal.GetProposalsByOwner;
import com.zenrezo.core.domain.interactor.SubscriberCallback;
import com.zenrezo.core.domain.model.Proposal;

import java.util.List;

import me.melnedor.base.ActivaPlayer;

public class ProposalsByCategoryPresenter extends ProposalListPresenter {
    /**
     * Set in the constructor and never reassigned; fetchProposals copies it into a local before
     * building the request.
     */
    public long categoryId;

    public ProposalsByCategoryPresenter(long categoryId, ProposalListView view) {
        super(view);
        this.categoryId = categoryId;
    }

    @Override
    public void fetchProposals() {
        AccountModule accountModule = ActivaPlayer.domain.accountModule;
        long categoryId = this.categoryId;
        SubscriberCallback<List<Proposal>> subscriber = createSubscriber();
        new GetProposalsByOwner(
                categoryId,
                accountModule.sessionStore,
                accountModule.scheduler,
                accountModule.executor).execute(subscriber);
    }
}
