package me.melnedor.base.navigation.your_mall;

import android.annotation.SuppressLint;
import android.content.Context;

import com.zenrezo.core.domain.model.Campaign;
import com.zenrezo.core.domain.model.CampaignTypeDomain;

import java.util.ArrayList;
import java.util.List;

import me.melnedor.base.campaign.list.CampaignsListFragment;
import me.melnedor.base.common.custom_view.LowerMenuButton;
import me.melnedor.base.common.fragment.BaseFragment;
import me.melnedor.base.navigation.Navigable;

/**
 * "Your mall" tab: the centre's services, that is the campaigns of type SERVICE and SERVICEVIP,
 * in the campaign list's rows.
 */
public class YourMallFragment extends CampaignsListFragment {

    @Override
    public void showCampaigns(List<Campaign> campaigns) {
        List<Campaign> services = new ArrayList<>();
        for (Campaign campaign : campaigns) {
            if (campaign.type == CampaignTypeDomain.SERVICE || campaign.type == CampaignTypeDomain.SERVICEVIP) {
                services.add(campaign);
            }
        }
        super.showCampaigns(services);
    }

    @SuppressLint("ViewConstructor")
    public static class YourMallLowerMenuButton extends LowerMenuButton {
        public YourMallLowerMenuButton(Context context, int index, String fragmentTitle) {
            super(context, index, fragmentTitle);
        }

        @Override
        public Navigable getFragment() {
            YourMallFragment fragment = new YourMallFragment();
            fragment.setArguments(BaseFragment.newArguments(getIndex(), getFragmentTitle()));
            return fragment;
        }
    }
}
