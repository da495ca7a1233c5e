/*
 * Drives the stamp-card screen. Construction starts a load of one campaign, and its result reaches
 * the view through CardUpdateSubscriber. loadCampaigns fetches every campaign, collects each one
 * as it arrives, and passes the full list to the view once the stream completes.
 */
package me.melnedor.base.campaign.stamp;

import java.util.ArrayList;

import com.zenrezo.core.domain.interactor.campaign.GetCampaigns;
import com.zenrezo.core.domain.model.Campaign;
import com.zenrezo.core.domain.module.CampaignModule;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.subscriber.ResultViewSubscriber;

public class StampCardPresenter {

    public StampCardView view;

    public StampCardPresenter(StampCardView view, long campaignID) {
        this.view = view;
        // The load starts in the constructor, so each new presenter sends a fresh request.
        ActivaPlayer.domain.campaignModule.loadCampaign(campaignID, new CardUpdateSubscriber(this, this.view));
    }

    public static StampCardView getView(StampCardPresenter presenter) {
        return presenter.view;
    }

    public void loadCampaigns() {
        CampaignModule module = ActivaPlayer.domain.campaignModule;
        ResultViewSubscriber subscriber = new ResultViewSubscriber(view) {

            // Filled by onNext and read in onComplete; each call gets its own subscriber and list,
            // so refreshes never accumulate old entries.
            public ArrayList<Campaign> campaigns = new ArrayList<>();

            @Override
            public void onComplete() {
                StampCardPresenter.this.view.showCampaignList(campaigns);
            }

            @Override
            public void onNext(Object o) {
                Campaign campaign = ((Campaign) o);
                campaigns.add(campaign);
            }
        };
        new GetCampaigns(module.campaignRepository, module.scheduler, module.executor).execute(subscriber);
    }
}
