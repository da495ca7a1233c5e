package me.melnedor.base.hidden_menu.logger;

import java.util.TimerTask;

/**
 * Timer task that moves whatever the collector has buffered to the viewer on the UI thread.
 */
public class LogRefreshTask extends TimerTask {

    // region ### STATE ##################################################################################################################################################

    public final LogCollector reader;
    public final LogCollector.LogSink sink;

    // endregion STATE

    // region ### CONSTRUCTORS ###########################################################################################################################################
    public LogRefreshTask(LogCollector reader, LogCollector.LogSink sink) {
        this.reader = reader;
        this.sink = sink;
    }
    // endregion CONSTRUCTORS

    // region ### OVERRIDDEN METHODS #####################################################################################################################################
    @Override
    public void run() {
        if (sink != null && reader.output != null) {
            String lines;
            // Copied and emptied under the buffer's lock, so the collector must append while holding the same lock.
            synchronized (reader.output) {
                lines = reader.output.toString();
                // Emptied after copying, so the same lines aren't appended again on the next tick.
                reader.output.setLength(0);
            }
            // The sink must be a LogSinkAdapter. Any other LogSink throws ClassCastException here.
            LogSinkAdapter adapter = (LogSinkAdapter) sink;
            // This runs on the timer thread, so the view update is posted to the UI thread.
            adapter.viewer.activity.runOnUiThread(new AppendLogRunnable(adapter, lines));
        }
    }
    // endregion OVERRIDDEN METHODS
}
