/*
 * Runs a shell command on a background thread and collects its output into a StringBuilder that is
 * shared with LogRefreshTask; ReaderThread makes that command logcat with level and tag filters.
 * ProcessReaderThread appends each line to the collector's output under that builder's lock, and
 * the refresh timer drains it. stop destroys the process, cancels the timer and its task, and
 * returns the thread's result.
 */
package me.melnedor.base.hidden_menu.logger;

import me.melnedor.base.container.zoomable_image.ZoomTransitionState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;

public class LogCollector {

    // region ### INNER CLASSES ##########################################################################################################################################

    public interface LogSink {
    }

    public class ProcessReaderThread extends Thread {

        public final String command;
        public final String[] arguments;
        /**
         * run holds this lock for its whole read loop, so stopAndGetOutput blocks on it until
         * reading has ended.
         */
        public Object lock = new Object();
        public Process process;
        public String result;

        public ProcessReaderThread(String command, String... arguments) {
            this.command = command;
            this.arguments = arguments;
        }

        public String stopAndGetOutput() {
            // Destroying the process ends its output stream, so readLine returns null and run
            // leaves its loop.
            process.destroy();
            synchronized (lock) {
                return result;
            }
        }

        @Override
        public void run() {
            synchronized (lock) {
                String realCommand = ZoomTransitionState.buildCommand(false, command, arguments);
                try {
                    process = Runtime.getRuntime()
                            .exec(realCommand);
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(process.getInputStream()));

                    // Each run creates a new builder and puts it in the collector's shared output
                    // field, so text from an earlier reader is not carried over.
                    output = new StringBuilder();
                    String currentLine;
                    String newLine = System.getProperty("line.separator");
                    while ((currentLine = bufferedReader.readLine()) != null) {
                        // This is the lock LogRefreshTask takes while it copies and empties the
                        // buffer, so a line is never half appended when the buffer is drained.
                        synchronized (output) {
                            output.append(currentLine).append(newLine);
                        }
                    }
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            this.result = output.toString();
        }
    }

    /**
     * Reads logcat from the level given (V, D, I, W or E) up, for the given tags only when there
     * are any.
     */
    public class ReaderThread extends ProcessReaderThread {

        public ReaderThread(String logLevel, String[] tags) {
            super("logcat", filters(logLevel, tags));
        }
    }

    /**
     * Example: level "W" with tags null gives {"*:W"}; tags {"A","B"} give {"A:W","B:W","*:S"},
     * where "*:S" silences every other tag.
     */
    public static String[] filters(String logLevel, String[] tags) {
        if (tags == null) {
            return new String[]{"*:" + logLevel};
        }
        String[] filters = new String[tags.length + 1];
        for (int i = 0; i < tags.length; i++) {
            filters[i] = tags[i] + ":" + logLevel;
        }
        filters[tags.length] = "*:S";
        return filters;
    }

    // endregion INNER CLASSES

    // region ### STATE ##################################################################################################################################################

    public ProcessReaderThread thread;
    /**
     * Lines read but not yet shown; LogRefreshTask empties it on each tick.
     */
    public StringBuilder output;
    public TimerTask refreshTask;
    public Timer refreshTimer;

    // endregion STATE

    // region ### HELPERS ################################################################################################################################################
    public String stop() {
        // Each part is checked for null, so stop also works when nothing was started and then
        // returns null.
        String result = null;
        if (thread != null) {
            result = thread.stopAndGetOutput();
        }
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer.purge();
            refreshTimer = null;
        }
        return result;
    }
    // endregion HELPERS
}
