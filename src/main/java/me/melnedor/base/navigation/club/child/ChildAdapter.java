/*
 * Adapts the list of child contacts for display, giving BaseListAdapter a new ChildRowHolder
 * whenever it asks for a row binder.
 */
package me.melnedor.base.navigation.club.child;

import android.content.Context;

import java.util.List;

import me.melnedor.base.common.adapter.BaseListAdapter;
import me.melnedor.base.navigation.ItemViewBinder;

public class ChildAdapter extends BaseListAdapter {

  public ChildAdapter(Context context, List data) {
    super(context, data);
  }

  @Override public ItemViewBinder createItemViewBinder() {
    return new ChildRowHolder();
  }

}
