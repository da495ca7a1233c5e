/*
 * Callbacks through which the stamp-card presenter delivers one campaign or the full campaign list
 * to the screen.
 */
package me.melnedor.base.campaign.stamp;

import java.util.List;

import com.zenrezo.core.domain.model.Campaign;

import me.melnedor.base.common.view_interface.BaseView;

public interface StampCardView extends BaseView {
    void showCampaign(Campaign campaign);
    void showCampaignList(List<Campaign> campaigns);
}
