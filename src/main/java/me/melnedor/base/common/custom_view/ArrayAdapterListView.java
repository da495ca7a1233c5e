/*
 * ListView that returns its adapter already typed as ArrayAdapter of T, so callers skip the cast.
 */
package me.melnedor.base.common.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * A ListView whose adapter is an ArrayAdapter of T.
 */
public class ArrayAdapterListView<T> extends ListView {

    public ArrayAdapterListView(Context context) {
        super(context);
    }

    public ArrayAdapterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrayAdapterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ArrayAdapterListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @SuppressWarnings("unchecked")
    @Override
    public ArrayAdapter<T> getAdapter() {
        // Unchecked: only the ArrayAdapter class is checked at runtime, not T; if header or footer
        // views make ListView wrap the adapter, this cast throws ClassCastException.
        return (ArrayAdapter<T>) super.getAdapter();
    }
}
