/*
 * List adapter in which a new TicketRowHolder builds and binds each row; the base class receives
 * the context and items unchanged.
 */
package me.melnedor.base.campaign.ticket;

import android.content.Context;

import java.util.List;

import me.melnedor.base.common.adapter.BaseListAdapter;
import me.melnedor.base.navigation.ItemViewBinder;

public class TicketListAdapter extends BaseListAdapter {

    public TicketListAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public ItemViewBinder createItemViewBinder() {
        return new TicketRowHolder();
    }
}
