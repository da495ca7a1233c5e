/*
 * Clips the normal image drawing to an oval spanning the view's full width and height.
 */
package me.melnedor.base.common.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose picture is drawn inside an oval mask filling the view (RoundImageView makes
 * the view square, so the mask is a circle).
 */
public class BezelImageView extends AppCompatImageView {

    private final Path mask = new Path();

    public BezelImageView(Context context) {
        super(context);
    }

    public BezelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BezelImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Rebuilt on every draw, so the oval follows size changes.
        mask.reset();
        // This addOval overload needs API 21.
        mask.addOval(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        // The canvas is saved and restored around the clip so drawing after this view's image is
        // not clipped.
        int saved = canvas.save();
        canvas.clipPath(mask);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
    }
}
