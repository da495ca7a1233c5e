/*
 * Chooses between two interactors by shop id. For -1 it runs GetCurrentProposal with a
 * ProposalListSubscriber, which gathers proposals delivered one at a time. For any other id it
 * runs GetProposalsByStatus with that id and the list subscriber from createSubscriber. Both paths
 * end in showProposals on the view.
 */
package me.melnedor.base.proposal.list;

import com.zenrezo.core.domain.module.AccountModule;
import com.zenrezo.core.domain.interactor.proposal.GetCurrentProposal;
import com.zenrezo.core.domain.interactor.proposal.GetProposalsByStatus;
import com.zenrezo.core.domain.interactor.SubscriberCallback;
import com.zenrezo.core.domain.model.Proposal;

import java.util.List;

import me.melnedor.base.ActivaPlayer;

public class ShopProposalsPresenter extends ProposalListPresenter {
    /**
     * Set by the fragment before each load; fetchProposals reads it once into a local.
     */
    public long shopId;

    public ShopProposalsPresenter(ProposalListView view) {
        super(view);
    }

    @Override
    public void fetchProposals() {
        long shopId = this.shopId;
        // A shop id of -1 means no specific shop
        if (shopId == -1L) {
            AccountModule accountModule = ActivaPlayer.domain.accountModule;
            // This interactor delivers single proposals, so the collecting subscriber is used
            // instead of the list subscriber from createSubscriber.
            ProposalListSubscriber subscriber = new ProposalListSubscriber(this, view);
            new GetCurrentProposal(
                    accountModule.sessionStore,
                    accountModule.scheduler,
                    accountModule.executor
            ).execute(subscriber);
        } else {
            AccountModule accountModule = ActivaPlayer.domain.accountModule;
            SubscriberCallback<List<Proposal>> subscriber = createSubscriber();
            new GetProposalsByStatus(shopId,
                    accountModule.sessionStore,
                    accountModule.scheduler,
                    accountModule.executor).execute(subscriber);
        }
    }
}
