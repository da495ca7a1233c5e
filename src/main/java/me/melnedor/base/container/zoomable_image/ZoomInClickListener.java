/*
 * Animates a thumbnail into a full-size overlay image when the thumbnail is clicked. onClick
 * copies the drawable and stores the overlay view, the rectangles, the start scale and the running
 * animator in the static fields of ZoomTransitionState. It then grows the overlay from the
 * thumbnail's place to its parent's visible area. The overlay gets a PhotoViewAttacher whose tap
 * listener calls ZoomTransitionState.exitZoom; once setZoomed(true) has run, the activity's back
 * button calls it too.
 */
package me.melnedor.base.container.zoomable_image;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ZoomInClickListener implements View.OnClickListener {

    // region ### STATE ##################################################################################################################################################
    public ZoomedImageContainerActivity activity;
    /**
     * Gives the drawable that is shown zoomed and the rectangle the animation starts from.
     */
    public ImageView thumbnail;
    /**
     * Overlay view; its parent must be a ViewGroup, because the parent's visible rectangle is
     * where the zoom ends.
     */
    public ImageView zoomedImage;
    // endregion STATE

    // region ### CONSTRUCTORS ###########################################################################################################################################
    public ZoomInClickListener(ZoomedImageContainerActivity activity, ImageView thumbnail, ImageView zoomedImage) {
        this.activity = activity;
        this.thumbnail = thumbnail;
        this.zoomedImage = zoomedImage;
    }
    // endregion CONSTRUCTORS

    // region ### OVERRIDDEN METHODS #####################################################################################################################################
    @Override
    public void onClick(View view) {
        zoomedImage.setImageDrawable(thumbnail.getDrawable());
        ZoomTransitionState.callback = new ZoomTransitionState.ZoomCallback() {};
        ZoomTransitionState.zoomedImage = zoomedImage;
        // A zoom that is still animating is cancelled first, so two animator sets never drive the
        // same view at once.
        if (ZoomTransitionState.animator != null) {
            ZoomTransitionState.animator.cancel();
        }
        ZoomTransitionState.photoViewAttacher = new PhotoViewAttacher(zoomedImage);


        ZoomTransitionState.startRect = new Rect();
        ZoomTransitionState.endRect = new Rect();
        Point globalOffset = new Point();

        thumbnail.getGlobalVisibleRect(ZoomTransitionState.startRect);
        ((ViewGroup)zoomedImage.getParent()).getGlobalVisibleRect(ZoomTransitionState.endRect, globalOffset);

        // Both rectangles are shifted by the parent's global offset so they are relative to the
        // parent, which is the space the x and y properties use.
        ZoomTransitionState.startRect.offset(-globalOffset.x, -globalOffset.y);
        ZoomTransitionState.endRect.offset(-globalOffset.x, -globalOffset.y);

        float startScale;
        float startE0;

        // Amplía el rectángulo inicial hasta la proporción del final para no deformar la imagen al animar
        if ((ZoomTransitionState.endRect.width() / (float)ZoomTransitionState.endRect.height()) > (ZoomTransitionState.startRect.width() / (float)ZoomTransitionState.startRect.height())) {

            // Example: start 100x100, end 400x200; the end is wider, so startScale = 100/200 = 0.5
            // and startE0 = (400*0.5 - 100)/2 = 50, widening the start to 200 px, half of 400. The
            // compound assignment truncates the float result into the int fields.
            startScale = ZoomTransitionState.startRect.height() / (float)ZoomTransitionState.endRect.height();

            startE0 = (ZoomTransitionState.endRect.width() * startScale - ZoomTransitionState.startRect.width()) / 2;
            ZoomTransitionState.startRect.left -= startE0;
            ZoomTransitionState.startRect.right += startE0;

        } else {

            // The end is taller, so the same step runs on the other axis: start 100x100 and end
            // 200x400 give startScale 0.5 and startE0 50, and the start becomes 200 px tall.
            startScale = ZoomTransitionState.startRect.width() / (float)ZoomTransitionState.endRect.width();

            startE0 = (ZoomTransitionState.endRect.height() * startScale - ZoomTransitionState.startRect.height()) / 2;
            ZoomTransitionState.startRect.top -= startE0;
            ZoomTransitionState.startRect.bottom += startE0;

        }

        zoomedImage.setVisibility(View.VISIBLE);

        // With the pivot at the top-left corner, the scaled view's corner sits exactly at the
        // animated x and y, which is the corner of the start rectangle.
        zoomedImage.setPivotX(0);
        zoomedImage.setPivotY(0);

        zoomedImage.setVisibility(View.VISIBLE);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(zoomedImage, "alpha", 0f, 1f))
                .with(ObjectAnimator.ofFloat(zoomedImage, "x", ZoomTransitionState.startRect.left, ZoomTransitionState.endRect.left))
                .with(ObjectAnimator.ofFloat(zoomedImage, "y", ZoomTransitionState.startRect.top, ZoomTransitionState.endRect.top))
                .with(ObjectAnimator.ofFloat(zoomedImage, "scaleX", startScale, 1f))
                .with(ObjectAnimator.ofFloat(zoomedImage, "scaleY", startScale, 1f));

        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new ZoomAnimatorListener());
        // The set is stored in the shared state so that the check at the top of the next click can
        // cancel it.
        animatorSet.start();ZoomTransitionState.animator = animatorSet;
        ZoomTransitionState.scale = startScale;

        ZoomTransitionState.photoViewAttacher.setOnViewTapListener(new PhotoViewTapListener());

        // With this flag set, ZoomedImageContainerActivity.onBackPressed exits the zoom instead of
        // leaving the screen.
        activity.setZoomed(true);


    }
    // endregion OVERRIDDEN METHODS
}
