/*
 * Builds and binds the placeholder row view for NoContentAdapter by inflating the no_content
 * layout.
 */
package me.melnedor.base.common.custom_view.no_content;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import me.melnedor.base.navigation.ItemViewBinder;
import me.melnedor.cbre.boulevard.R;

public class NoContentBinder extends ItemViewBinder {

    @Override
    public View createView(Context context, ViewGroup parent) {
        // The context must be an Activity; any other context type makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        itemView = activity.getLayoutInflater().inflate(R.layout.no_content, parent, false);
        return itemView;
    }

    @Override
    public void bind(Object data) {
        // Any data other than a NoContentItem makes this cast throw; nothing from the item is
        // shown.
        NoContentItem item = (NoContentItem) data;
    }
}
