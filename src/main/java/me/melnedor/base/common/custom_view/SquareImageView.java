/*
 * An image view that measures normally and then sets its height equal to its measured width, so
 * its size follows the width constraint alone.
 */
package me.melnedor.base.common.custom_view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A {@link AppCompatImageView} with fixed aspect ratio of 1:1 (Width:Height).
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height spec is ignored here. For example, a measured 200×150 becomes 200×200.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth()); // force as square
    }
}
