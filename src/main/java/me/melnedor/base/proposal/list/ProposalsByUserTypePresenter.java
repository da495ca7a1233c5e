/*
 * Fetches proposals for the current user type id. The id is wrapped in a one-element array for the
 * GetProposalsByIds interactor, which is built from the account module's session store, scheduler
 * and executor.
 */
package me.melnedor.base.proposal.list;

import com.zenrezo.core.domain.module.AccountModule;
import com.zenrezo.core.domain.interactor.proposal.GetProposalsByIds;
import com.zenrezo.core.domain.interactor.SubscriberCallback;
import com.zenrezo.core.domain.model.Proposal;

import java.util.List;

import me.melnedor.base.ActivaPlayer;

public class ProposalsByUserTypePresenter extends ProposalListPresenter {
    /**
     * Assigned by the fragment on each start rather than in the constructor, and 0 until then.
     */
    public long userTypeId;

    public ProposalsByUserTypePresenter(ProposalListView view) {
        super(view);
    }

    @Override
    public void fetchProposals() {
        AccountModule accountModule = ActivaPlayer.domain.accountModule;
        long[] userTypeIds = {userTypeId};
        SubscriberCallback<List<Proposal>> subscriber = createSubscriber();
        new GetProposalsByIds(
                userTypeIds,
                accountModule.sessionStore,
                accountModule.scheduler,
                accountModule.executor).execute(subscriber);
    }
}
