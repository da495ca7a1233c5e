/*
 * Closes the zoom when the enlarged image is tapped: ZoomInClickListener installs it on the
 * PhotoViewAttacher, and every tap on that view calls ZoomTransitionState.exitZoom().
 */
package me.melnedor.base.container.zoomable_image;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

public final class PhotoViewTapListener implements PhotoViewAttacher.OnViewTapListener {

    // region ### OVERRIDDEN METHODS #####################################################################################################################################
    @Override
    public void onViewTap(View view, float x, float y) {
        ZoomTransitionState.exitZoom();
    }
    // endregion OVERRIDDEN METHODS
}
