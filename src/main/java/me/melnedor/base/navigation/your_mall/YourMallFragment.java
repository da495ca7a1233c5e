/*
 * A CampaignsListFragment subclass that adds no behaviour of its own; its nested menu button is
 * what creates it.
 */
package me.melnedor.base.navigation.your_mall;

import android.annotation.SuppressLint;
import android.content.Context;

import me.melnedor.base.campaign.list.CampaignsListFragment;
import me.melnedor.base.common.custom_view.LowerMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.navigation.Navigable;

/**
 * "Your mall" tab: the centre's services, which the app holds as its campaigns (the other
 * version's services cells show campaigns), in the campaign list's rows.
 */
public class YourMallFragment extends CampaignsListFragment {

    /**
     * The lint suppression is needed because this button has only a code constructor, so it cannot
     * be inflated from XML.
     */
    @SuppressLint("ViewConstructor")
    public static class YourMallLowerMenuButton extends LowerMenuButton {
        public YourMallLowerMenuButton(Context context, int index, String fragmentTitle) {
            super(context, index, fragmentTitle);
        }

        @Override
        public Navigable getFragment() {
            // Each call builds a new fragment; the index and title go in as arguments, so they
            // survive the fragment being recreated.
            YourMallFragment fragment = new YourMallFragment();
            fragment.setArguments(BaseFragment.newArguments(getIndex(), getFragmentTitle()));
            return fragment;
        }
    }
}
