/*
 * Loads campaigns for the list fragment through the GetCampaigns use case, using the campaign
 * module's repository, scheduler and executor.
 */
package me.melnedor.base.campaign.list;

import java.util.ArrayList;

import com.zenrezo.core.domain.interactor.campaign.GetCampaigns;
import com.zenrezo.core.domain.model.Campaign;
import com.zenrezo.core.domain.module.CampaignModule;
import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.fragment.list.ListRefreshAction;
import me.melnedor.base.common.subscriber.ResultViewSubscriber;
import me.melnedor.base.common.subscriber.ViewSubscriber;

public class CampaignsListPresenter extends ListRefreshAction {

    public CampaignsListView view;

    public CampaignsListPresenter(CampaignsListView view) {
        this.view = view;
    }

    @Override
    public void execute() {
        loadCampaigns(true);
    }

    /**
     * With refresh true, all locale catalogs are reloaded first and campaigns are fetched only in
     * that load's onComplete. With false, as on first start, the fetch starts at once.
     */
    public final void loadCampaigns(boolean refresh) {
        if (refresh) {
            ActivaPlayer.domain.localeModule.loadAllCatalogs(new ViewSubscriber(view) {
                @Override
                public void onComplete() {
                    fetchCampaigns();
                }
            });
        } else
            fetchCampaigns();
    }

    public final void fetchCampaigns() {
        CampaignModule module = ActivaPlayer.domain.campaignModule;
        // A fresh subscriber per fetch gathers each Campaign from onNext and delivers the full
        // list on completion, so a refresh replaces the rows rather than appending to them.
        ResultViewSubscriber subscriber = new ResultViewSubscriber(view) {
            public ArrayList<Campaign> campaigns = new ArrayList<>();

            @Override
            public void onNext(Object o) {
                Campaign campaign = (Campaign) o;
                campaigns.add(campaign);
            }

            // The view is cast to CampaignsListFragment, so this presenter works only with that
            // fragment as its view.
            @Override
            public void onComplete() {
                ((CampaignsListFragment) CampaignsListPresenter.this.view).showCampaigns(campaigns);
            }
        };
        new GetCampaigns(module.campaignRepository, module.scheduler, module.executor).execute(subscriber);
    }


}
