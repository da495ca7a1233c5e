/*
 * Scrolls the log's ScrollView down to the top of the line after the TextView's last line, so the
 * view lands at the end of the text.
 */
package me.melnedor.base.hidden_menu.logger;

public class ScrollToBottomTask implements Runnable {

    public final LogViewerFragment viewer;

    public ScrollToBottomTask(LogViewerFragment viewer) {
        this.viewer = viewer;
    }

    @Override
    public void run() {
        int bottom = viewer.logText.getLayout().getLineTop(viewer.logText.getLineCount());
        viewer.scroller.scrollTo(0, bottom);
    }
}
