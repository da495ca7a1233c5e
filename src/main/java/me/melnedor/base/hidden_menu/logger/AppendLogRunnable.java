/*
 * Carries one batch of collected log text onto the UI thread: LogRefreshTask posts it with
 * runOnUiThread, and run passes the text, with true, to LogViewerFragment.updateLogText for the
 * adapter's viewer.
 */
package me.melnedor.base.hidden_menu.logger;

public class AppendLogRunnable implements Runnable {

    // region ### STATE ##################################################################################################################################################
    public final LogSinkAdapter adapter;
    public final String text;
    // endregion STATE

    // region ### CONSTRUCTORS ###########################################################################################################################################
    public AppendLogRunnable(LogSinkAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }
    // endregion CONSTRUCTORS

    // region ### OVERRIDDEN METHODS #####################################################################################################################################
    @Override
    public void run() {
        // A timer tick with no new output gives an empty batch, which is skipped, so the view is
        // only updated when there is text.
        if (!text.equals("")) {
            LogViewerFragment.updateLogText(adapter.viewer, text, true);
        }
    }
    // endregion OVERRIDDEN METHODS
}
