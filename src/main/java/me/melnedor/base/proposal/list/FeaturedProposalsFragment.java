/*
 * Lists featured proposals through a FeaturedProposalsPresenter that is created by whichever of
 * onStart or getRefreshAction runs first, then reused. Each start reloads without refreshing
 * catalogs, and impressions go to the presenter as plain impression feedback.
 */
package me.melnedor.base.proposal.list;

import com.zenrezo.core.domain.model.Proposal;

import me.melnedor.base.common.fragment.list.ListRefreshAction;

public class FeaturedProposalsFragment extends BaseProposalListFragment {
    public FeaturedProposalsPresenter presenter;

    @Override
    public void trackImpression(Object item) {
        presenter.recordImpression((Proposal) item);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter == null) {
            presenter = new FeaturedProposalsPresenter(this);
        }
        presenter.loadProposals(false);
    }

    @Override
    public ListRefreshAction getRefreshAction() {
        if (presenter == null) {
            presenter = new FeaturedProposalsPresenter(this);
        }
        return presenter;
    }
}
