/*
 * Clears the shared ZoomTransitionState.animator once the zoom animation ends or is cancelled, so
 * the next zoom finds null and does not cancel a finished animation.
 */
package me.melnedor.base.container.zoomable_image;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ZoomAnimatorListener extends AnimatorListenerAdapter {
    @Override
    public void onAnimationCancel(Animator animation) {
        ZoomTransitionState.animator = null;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ZoomTransitionState.animator = null;
    }
}
