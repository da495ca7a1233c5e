/*
 * Empties the log viewer's text when its clear button is clicked, by calling
 * LogViewerFragment.updateLogText with an empty string and false; ApplyFilterListener makes the
 * same call after restarting the reader.
 */
package me.melnedor.base.hidden_menu.logger;

import android.view.View;

public class ClearLogListener implements View.OnClickListener {

    // region ### STATE ##################################################################################################################################################
    public final LogViewerFragment viewer;
    // endregion STATE

    // region ### CONSTRUCTORS ###########################################################################################################################################
    public ClearLogListener(LogViewerFragment viewer) {
        this.viewer = viewer;
    }
    // endregion CONSTRUCTORS

    // region ### OVERRIDDEN METHODS #####################################################################################################################################
    @Override
    public void onClick(View v) {
        LogViewerFragment.updateLogText(viewer, "", false);
    }
    // endregion OVERRIDDEN METHODS
}
