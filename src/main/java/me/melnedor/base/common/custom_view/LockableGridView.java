/*
 * A GridView that, when scrolling is disabled, measures its full content height and writes it into
 * its LayoutParams, so the parent gives it every row. In the XML constructors, scrollEnabled comes
 * from a styled boolean that defaults to true. onMeasure checks the flag on every pass.
 */
package me.melnedor.base.common.custom_view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

import me.melnedor.base.StyleableAttrs;

/**
 * A customized GridView that can disable scrolling.
 */
public class LockableGridView extends GridView {

    //
    // attributes
    //

    public boolean scrollEnabled;


    //
    // constructor
    //

    public LockableGridView(Context context) {
        super(context);
        // The code-only constructor reads no attributes, so it sets the enabled default directly.
        this.scrollEnabled = true;
    }

    public LockableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public LockableGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LockableGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    public final void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttrs.LockableGridView, defStyleAttr, defStyleRes);

        // The boolean at index 0 defaults to true. The setter does not request layout, so a change
        // takes effect at the next measure.
        setScrollEnabled(ta.getBoolean(0, true));

        ta.recycle();
    }


    //
    // override
    //

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isScrollEnabled()) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // measure with the full content height so the grid does not scroll
            int measured_height_spec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 7, MeasureSpec.AT_MOST);
            super.onMeasure(widthMeasureSpec, measured_height_spec);
            ViewGroup.LayoutParams params = getLayoutParams();
            // This replaces the params height with a fixed pixel value. The height stays fixed
            // even if scrolling is enabled again later.
            params.height = getMeasuredHeight();
        }
    }


    //
    // public methods
    //

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    public boolean isScrollEnabled() {
        return scrollEnabled;
    }
}
