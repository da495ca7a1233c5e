/*
 * Links log collection to a LogViewerFragment: LogRefreshTask casts its sink to this class to
 * reach the viewer and its activity, so any sink given to that task must be one.
 */
package me.melnedor.base.hidden_menu.logger;

public class LogSinkAdapter implements LogCollector.LogSink {

    // region ### STATE ##################################################################################################################################################
    public final LogViewerFragment viewer;
    // endregion STATE

    // region ### CONSTRUCTORS ###########################################################################################################################################
    public LogSinkAdapter(LogViewerFragment viewer) {
        this.viewer = viewer;
    }
    // endregion CONSTRUCTORS
}
