/*
 * A BezelImageView that takes its measured width from the normal measure, then sets its height to
 * that width.
 */
package me.melnedor.base.common.custom_view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * {@link BezelImageView} with fixed aspect ratio of 1:1 (Width:Height).
 */
public class RoundImageView extends BezelImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super settles the width first. For example, a 120×80 result becomes 120×120, whatever
        // the height spec asked.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // force as 1:1
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
