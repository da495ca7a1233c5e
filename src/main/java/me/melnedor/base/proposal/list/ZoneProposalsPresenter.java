/*
 * Searches proposals by the current zone name with the SearchProposals interactor, built from the
 * account module's session store, scheduler and executor. The result is shown through the
 * subscriber from createSubscriber.
 */
package me.melnedor.base.proposal.list;

import com.zenrezo.core.domain.module.AccountModule;
import com.zenrezo.core.domain.interactor.proposal.SearchProposals;
import com.zenrezo.core.domain.interactor.SubscriberCallback;
import com.zenrezo.core.domain.model.Proposal;

import java.util.List;

import me.melnedor.base.ActivaPlayer;

public class ZoneProposalsPresenter extends ProposalListPresenter {
    /**
     * Set by the fragment on each start; fetchProposals uses whatever value is present when it
     * runs.
     */
    public String zoneName;

    public ZoneProposalsPresenter(ProposalListView view) {
        super(view);
    }

    @Override
    public void fetchProposals() {
        AccountModule accountModule = ActivaPlayer.domain.accountModule;
        String zoneName = this.zoneName;
        SubscriberCallback<List<Proposal>> subscriber = createSubscriber();
        new SearchProposals(
                zoneName,
                accountModule.sessionStore,
                accountModule.scheduler,
                accountModule.executor).execute(subscriber);
    }
}
