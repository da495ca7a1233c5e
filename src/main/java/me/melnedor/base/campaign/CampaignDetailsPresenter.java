/*
 * Holds the details view so subscribers can reach it; it has no logic.
 */
package me.melnedor.base.campaign;

public class CampaignDetailsPresenter {

    public CampaignDetailsView view;

    public CampaignDetailsPresenter(CampaignDetailsView view) {
        this.view = view;
    }

}
