/*
 * List adapter that gives each row a new CampaignViewHolder.
 */
package me.melnedor.base.campaign.list.adapter;

import android.content.Context;

import java.util.List;

import me.melnedor.base.common.adapter.BaseListAdapter;
import me.melnedor.base.navigation.ItemViewBinder;

public class CampaignsAdapter extends BaseListAdapter {

    public CampaignsAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public ItemViewBinder createItemViewBinder() {
        return new CampaignViewHolder();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so one view type, 0, is reported.
        return 0;
    }
}
