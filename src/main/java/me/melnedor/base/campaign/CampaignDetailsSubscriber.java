/*
 * Handles the loaded campaign for the details screen. It pushes each field to the view, hides the
 * full-screen loading bar, and then decides whether a second request for the campaign's tickets is
 * needed.
 */
package me.melnedor.base.campaign;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.subscriber.ObservableViewSubscriber;
import me.melnedor.base.common.view_interface.BaseView;

import com.zenrezo.core.domain.interactor.campaign.GetCampaignTickets;
import com.zenrezo.core.domain.model.Campaign;
import com.zenrezo.core.domain.module.CampaignModule;

public class CampaignDetailsSubscriber extends ObservableViewSubscriber {

    public final CampaignDetailsPresenter presenter;

    public CampaignDetailsSubscriber(CampaignDetailsPresenter presenter, BaseView view) {
        super(view);
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(Object o) {
        // The result must be a Campaign; any other type throws ClassCastException.
        Campaign campaign = (Campaign) o;
        presenter.view.showImage(campaign.getImageUrl());
        presenter.view.showTitle(campaign.name);
        presenter.view.showTicketsCount(campaign.ticketsCount);
        presenter.view.showDescription(campaign.getDescription());
        presenter.view.showSpentBalance(campaign.spentBalance);
        presenter.view.showRemainingBalance(campaign.remainingBalance);
        presenter.view.hideLoadingBar();
        // The ticket request runs only when the campaign reports at least one ticket. Otherwise
        // showTickets(null) hides the list at once, so the ticket spinner does not stay up.
        if (campaign.ticketsCount > 0) {
            CampaignModule module = ActivaPlayer.domain.campaignModule;
            CampaignTicketsSubscriber ticketsSubscriber = new CampaignTicketsSubscriber(this, presenter.view);
            new GetCampaignTickets(campaign.id, module.campaignRepository, module.scheduler, module.executor).execute(ticketsSubscriber);
        } else
            presenter.view.showTickets(null);
    }

}
