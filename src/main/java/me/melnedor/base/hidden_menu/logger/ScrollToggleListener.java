/*
 * Turns auto-scroll on or off when the viewer's lock button is clicked. It updates the icon and
 * posts a ScrollToBottomTask for the viewer.
 */
package me.melnedor.base.hidden_menu.logger;

import android.view.View;

public class ScrollToggleListener implements View.OnClickListener {

    // region ### STATE ##################################################################################################################################################
    public final LogViewerFragment viewer ;
    // endregion STATE

    // region ### CONSTRUCTORS ###########################################################################################################################################
    public ScrollToggleListener(LogViewerFragment viewer) {
        this.viewer = viewer;
    }
    // endregion CONSTRUCTORS

    // region ### OVERRIDDEN METHODS #####################################################################################################################################
    @Override
    public void onClick(View v) {
        viewer.autoScroll = !viewer.autoScroll;
        viewer.updateLockIcon();
        // Posted to the scroller's message queue, so the task runs on the UI thread after this
        // click has been handled.
        viewer.scroller.post(new ScrollToBottomTask(viewer));
    }
    // endregion OVERRIDDEN METHODS
}
