/*
 * Lists proposals that match a zone name, taken from the arguments that newInstance sets. Each
 * start creates the presenter if needed, copies the zone name into it and loads without a catalog
 * refresh. getRefreshAction shares the same presenter.
 */
package me.melnedor.base.proposal.list;

import android.os.Bundle;

import com.zenrezo.core.domain.model.Proposal;

import me.melnedor.base.common.fragment.list.ListRefreshAction;

public class ZoneProposalsFragment extends BaseProposalListFragment {
    public ZoneProposalsPresenter presenter;

    public static ZoneProposalsFragment newInstance(String zoneName) {
        Bundle args = new Bundle();
        // Read back under the same key in onStart; if the key is missing, the zone name is null.
        args.putString("zone_name", zoneName);
        ZoneProposalsFragment fragment = new ZoneProposalsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void trackImpression(Object item) {
        Proposal proposal = (Proposal) item;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter == null) {
            presenter = new ZoneProposalsPresenter(this);
        }
        presenter.zoneName = getArguments().getString("zone_name");
        presenter.loadProposals(false);
    }

    @Override
    public ListRefreshAction getRefreshAction() {
        if (presenter == null) {
            presenter = new ZoneProposalsPresenter(this);
        }
        return presenter;
    }
}
