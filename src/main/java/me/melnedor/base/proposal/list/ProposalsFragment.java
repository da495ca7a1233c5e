/*
 * Shows the full proposal list through a ProposalsPresenter that onStart or getRefreshAction
 * creates on first use and then reuses. Every start reloads without a catalog refresh, a refresh
 * goes through the presenter's execute, and impressions are sent as plain impression feedback.
 */
package me.melnedor.base.proposal.list;

import com.zenrezo.core.domain.model.Proposal;

import me.melnedor.base.common.fragment.list.ListRefreshAction;

/**
 * A ProposalListFragment showing all Proposals.
 */
public class ProposalsFragment extends BaseProposalListFragment {
    public ProposalsPresenter presenter;

    @Override
    public void trackImpression(Object item) {
        presenter.recordImpression((Proposal) item);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter == null) {
            presenter = new ProposalsPresenter(this);
        }
        presenter.loadProposals(false);
    }

    @Override
    public ListRefreshAction getRefreshAction() {
        if (presenter == null) {
            presenter = new ProposalsPresenter(this);
        }
        return presenter;
    }
}
