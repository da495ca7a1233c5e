/*
 * Abstract binder: subclasses build an item view, then bind an item of T into it; the navigator is
 * found lazily from that view's activity.
 */
package me.melnedor.base.navigation;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base class for views that display an item of type {@code T}.
 */
public abstract class ItemViewBinder<T> {

	public View itemView;
	public int position;
	public ActivityNavigator navigator;

	public abstract View createView(Context context, ViewGroup parent);

	public abstract void bind(T item);

	public Context getContext() {
		return itemView.getContext();
	}

	public ActivityNavigator getNavigator() {
		// Stays null until itemView is set; once found, the cached value skips the lookup.
		if (navigator == null && itemView != null) {
			navigator = ((NavigableActivity) itemView.getContext())
					.getNavigator();
		}
		return navigator;
	}
}
