/*
 * List tab of campaigns. onStart or getRefreshAction creates the presenter lazily, whichever runs
 * first, so both paths share one instance. onStart loads without reloading catalogs, while a
 * pull-to-refresh runs the presenter's execute. Results come back through showCampaigns.
 */
package me.melnedor.base.campaign.list;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.List;

import com.zenrezo.core.domain.model.Campaign;
import me.melnedor.base.campaign.list.adapter.CampaignsAdapter;
import me.melnedor.base.common.custom_view.LowerMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.common.fragment.list.GenericListFragment;
import me.melnedor.base.common.fragment.list.ListRefreshAction;
import me.melnedor.base.navigation.Navigable;

public class CampaignsListFragment extends GenericListFragment<Campaign> implements CampaignsListView {

    public CampaignsListPresenter presenter;

    public void showCampaigns(List<Campaign> campaigns) {
        // campaigns must be non-null. An empty list switches to the empty state, and the adapter
        // is replaced only when there are rows and the fragment is still attached to an activity.
        showListOrEmpty(!campaigns.isEmpty());
        if (!campaigns.isEmpty() && getActivity() != null) {
            CampaignsAdapter adapter = new CampaignsAdapter(getContext(), campaigns);
            listLayout.setAdapter(adapter);
        }
        // Refreshing stops in every case, the empty one included.
        stopRefreshing();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter == null) presenter = new CampaignsListPresenter(this);
        presenter.loadCampaigns(false);
    }

    @Override
    public ListRefreshAction getRefreshAction() {
        if (presenter == null) presenter = new CampaignsListPresenter(this);
        return presenter;
    }

    @SuppressLint("ViewConstructor")
    public static class CampaignsLowerMenuButton extends LowerMenuButton {
        public CampaignsLowerMenuButton(Context context, int index, String fragmentTitle) {
            super(context, index, fragmentTitle);
        }

        /**
         * Each call builds a new fragment whose arguments carry this button's index and title.
         */
        @Override
        public Navigable getFragment() {
            int index = getIndex();
            String title = getFragmentTitle();
            CampaignsListFragment fragment = new CampaignsListFragment();
            fragment.setArguments(BaseFragment.newArguments(index, title));
            return fragment;
        }
    }

}
