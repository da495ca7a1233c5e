/*
 * Marker view type for the campaigns list; it adds nothing to BaseView.
 */
package me.melnedor.base.campaign.list;

import me.melnedor.base.common.view_interface.BaseView;

public interface CampaignsListView extends BaseView {}
