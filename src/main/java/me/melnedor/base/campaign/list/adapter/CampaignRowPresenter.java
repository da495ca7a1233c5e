/*
 * Keeps the row's view and its last bound campaign, which the click listener reads.
 */
package me.melnedor.base.campaign.list.adapter;

import com.zenrezo.core.domain.model.Campaign;

public class CampaignRowPresenter {

    public Campaign campaign;
    public CampaignRowView view;

    public CampaignRowPresenter(CampaignRowView view) {
        super();
        this.view = view;
    }
}
