/*
 * Supplies a list adapter whose rows are made by NoContentBinder. It is built over a fixed list
 * that holds one empty NoContentItem, so it always starts with a single placeholder row.
 */
package me.melnedor.base.common.custom_view.no_content;

import android.content.Context;

import java.util.ArrayList;

import me.melnedor.base.common.adapter.BaseListAdapter;
import me.melnedor.base.navigation.ItemViewBinder;

public class NoContentAdapter extends BaseListAdapter{
    public static ArrayList<NoContentItem> items;
    static{
        items = new ArrayList<>();
        items.add(new NoContentItem());
    }

    public NoContentAdapter(Context context) {
        super(context, items);
    }

    @Override
    public ItemViewBinder createItemViewBinder() {
        return new NoContentBinder();
    }

}
