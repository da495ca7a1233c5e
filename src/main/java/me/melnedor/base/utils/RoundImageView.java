package me.melnedor.base.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Renders a square {@code BezelImageView} with area determined by the {@code measuredWidth} of the view.
 */
public class RoundImageView extends BezelImageView {

    public RoundImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to the measured width and heightMeasureSpec is ignored. A 120px-wide
        // view is 120px tall even if less height is offered.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
