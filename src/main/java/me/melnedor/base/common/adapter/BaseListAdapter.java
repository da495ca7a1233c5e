/*
 * ArrayAdapter that delegates row creation and binding to binders from createItemViewBinder,
 * reusing a recycled row's binder from its tag.
 */
package me.melnedor.base.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import me.melnedor.base.navigation.ItemViewBinder;

/**
 * List adapter whose rows are drawn by an {@link ItemViewBinder}: one binder per row view, kept
 * in the view's tag and bound again when the view is recycled.
 */
public abstract class BaseListAdapter<T> extends ArrayAdapter<T> {

    public BaseListAdapter(Context context, List<T> data) {
        // Resource 0 is passed because getView is overridden, so ArrayAdapter's own inflation is
        // never reached.
        super(context, 0, data);
    }

    public abstract ItemViewBinder createItemViewBinder();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemViewBinder binder;
        View view = convertView;
        if (view == null) {
            binder = createItemViewBinder();
            view = binder.createView(getContext(), parent);
            binder.itemView = view;
            // Storing the binder as the tag lets a recycled view be bound without a new binder.
            view.setTag(binder);
        } else {
            binder = (ItemViewBinder) view.getTag();
        }
        // Position is set before bind so the binder sees the current row.
        binder.position = position;
        binder.bind(getItem(position));
        return view;
    }
}
