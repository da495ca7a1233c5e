/*
 * A list view that falls back to a NoContentAdapter when no adapter is set, so by default it shows
 * a single placeholder row. Each constructor calls setupAdapter right after its super constructor.
 */
package me.melnedor.base.common.custom_view.no_content;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;

import me.melnedor.base.common.custom_view.ArrayAdapterListView;

public class NoContentListView extends ArrayAdapterListView<NoContentListView> {
    public NoContentListView(Context context) {
        super(context);
        setupAdapter();
    }

    /**
     * Kept final because every constructor calls it, and an override would run before the
     * subclass's own fields are initialised. An adapter that is already present is reused rather
     * than replaced.
     */
    public final void setupAdapter(){
        ArrayAdapter<NoContentListView> adapter = getAdapter();
        setAdapter(adapter == null ? (ListAdapter) new NoContentAdapter(getContext()) : (ListAdapter) adapter);
    }

    public NoContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupAdapter();
    }

    public NoContentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAdapter();
    }

    public NoContentListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupAdapter();
    }
}
