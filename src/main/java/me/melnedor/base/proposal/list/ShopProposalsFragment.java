/*
 * Lists a shop's proposals for the shop id in the arguments. On every start the id is pushed into
 * the presenter, created if needed, before loading without a catalog refresh.
 */
package me.melnedor.base.proposal.list;

import com.zenrezo.core.domain.model.Proposal;

import me.melnedor.base.common.fragment.list.ListRefreshAction;

/**
 * A ProposalListFragment that displays all the proposals from a shop.
 */
public class ShopProposalsFragment extends BaseProposalListFragment {
    public ShopProposalsPresenter presenter;

    @Override
    public void trackImpression(Object item) {
        presenter.recordImpression((Proposal) item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Bundle.getLong returns 0 when the key is absent, which is not -1, so a missing id takes
        // the presenter's by-status branch.
        long shopId = getArguments().getLong("shopId");
        if (presenter == null) {
            presenter = new ShopProposalsPresenter(this);
        }
        presenter.shopId = shopId;
        presenter.loadProposals(false);
    }

    @Override
    public ListRefreshAction getRefreshAction() {
        if (presenter == null) {
            presenter = new ShopProposalsPresenter(this);
        }
        return presenter;
    }
}
