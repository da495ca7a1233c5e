/*
 * Static holder for the single active image zoom: the zooming code fills the fields and keeps its
 * running animation in animator. exitZoom cancels that animation, then fades the zoomed image
 * while moving it back to startRect's corner at the stored scale, and finally hides it.
 * buildCommand is a separate string helper that uses none of this state.
 */
package me.melnedor.base.container.zoomable_image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * The state of the one image zoom that can be active: set by ZoomInClickListener, undone by
 * {@link #exitZoom()}, which shrinks the image back onto its thumbnail.
 */
public final class ZoomTransitionState {

    /**
     * Told about the zoom; nothing is required of it.
     */
    public interface ZoomCallback {
    }

    public static ZoomCallback callback;
    public static ImageView zoomedImage;
    public static Animator animator;
    public static PhotoViewAttacher photoViewAttacher;
    /**
     * exitZoom reads startRect.left and startRect.top with no null check, so startRect must be set
     * whenever zoomedImage is.
     */
    public static Rect startRect;
    public static Rect endRect;
    public static float scale;

    private ZoomTransitionState() {
    }

    public static void exitZoom() {
        if (animator != null) {
            // Any running animation is cancelled first; when it is an exit set built here, its end
            // listener hides that image and clears animator before the new set is stored below.
            animator.cancel();
        }
        final ImageView image = zoomedImage;
        if (image == null) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(ObjectAnimator.ofFloat(image, "alpha", 0f))
                .with(ObjectAnimator.ofFloat(image, "x", startRect.left))
                .with(ObjectAnimator.ofFloat(image, "y", startRect.top))
                .with(ObjectAnimator.ofFloat(image, "scaleX", scale))
                .with(ObjectAnimator.ofFloat(image, "scaleY", scale));
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The image is hidden rather than removed, and animator is cleared so a later
                // exitZoom finds nothing to cancel.
                image.setVisibility(View.GONE);
                animator = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled exit finishes the same way as a completed one, so the image is never
                // left visible half-shrunk.
                onAnimationEnd(animation);
            }
        });
        animatorSet.start();
        // The set is stored after it starts, so a later exitZoom cancels it before starting its
        // own.
        animator = animatorSet;
    }

    /**
     * The command line to run: the command and its arguments, through su when asRoot.
     */
    public static String buildCommand(boolean asRoot, String command, String... arguments) {
        // Example: asRoot true, command "ls" and arguments "-l" and "/" give "su -c ls -l /"; each
        // argument is appended as it stands after a single space.
        StringBuilder builder = new StringBuilder(asRoot ? "su -c " : "").append(command);
        for (String argument : arguments) {
            builder.append(' ').append(argument);
        }
        return builder.toString();
    }
}
