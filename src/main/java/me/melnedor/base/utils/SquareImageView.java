/*
 * Forces an AppCompat image view to be square: after the normal measure pass, onMeasure replaces
 * the measured height with the measured width, whatever height spec the parent gave.
 */
package me.melnedor.base.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Renders a square {@code ImageView} with area determined by the {@code measuredWidth} of the view.
 */
public class SquareImageView extends AppCompatImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A view measured at 300 by 120 ends as 300 by 300, so the height always follows the
        // width.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
