// Stand-in for FastScroll (com.l4digital.fastscroll, not served): a small working version. The list
// scrolls as a RecyclerView; the fast-scroll handle and section bubble are not drawn.
package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FastScrollRecyclerView extends RecyclerView {

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
