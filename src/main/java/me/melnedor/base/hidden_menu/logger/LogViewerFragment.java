/*
 * Shows a live log viewer screen. onCreateView inflates the layout, keeps each widget in a public
 * field and gives every button a listener object that receives this fragment, so the listeners and
 * tasks read and write the fragment's fields directly. The static startLogReader starts a reader
 * thread on the LogCollector and a Timer that calls a LogRefreshTask every two seconds with a
 * LogSinkAdapter around this fragment. updateLogText changes the shown text, the loading bar and
 * the scroll position. onCreateView must run before either static helper, because both use
 * logReader and the widgets; onDestroyView clears running and stops the collector.
 */
package me.melnedor.base.hidden_menu.logger;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Timer;

import me.melnedor.base.hidden_menu.OrientationLockFragment;
import me.melnedor.cbre.boulevard.R;

public class LogViewerFragment extends OrientationLockFragment {

    /**
     * Set in onCreate, so it is null until then.
     */
    public Activity activity;

    public TextView logText;
    public EditText tagText;
    public ImageButton searchButton;
    public ImageButton saveButton;
    public ImageButton lockButton;
    public ImageButton clearButton;
    public Spinner logLevelSpinner;
    public ScrollView scroller;
    public ProgressBar loadingBar;
    public ImageView infoButton;
    public ImageView addTagsButton;
    /**
     * A new collector is made on each onCreateView, stopped before each start and stopped again in
     * onDestroyView.
     */
    public LogCollector logReader;
    /**
     * True from startLogReader until onDestroyView; updateLogText uses it to decide whether an
     * empty log means "still loading".
     */
    public boolean running;
    /**
     * Read by updateLockIcon for the lock button's tint and by updateLogText to decide whether to
     * scroll to the bottom.
     */
    public boolean autoScroll ;

    /**
     * Each entry pairs with the classFilters entry at the same index, so both arrays must keep the
     * same length and order.
     */
    public String[] modules = {"HTTP", "StateMachine"};
    public String[] classFilters = {
        // Tags matching each entry of modules, in the same order
        "HTTP,HTTPData,HTTPStatus,HTTPResult,HTTPError",
        "Alarms,ProximityReceiver,TrackingHandler,TrackingService,PresenceCheckService,ScanResults,WifiWrapper,LocationWrapper,LocalizationStateMachine,BlackList,AppStatus,LocationRequest"
    };

    public LogViewerFragment() {
        super();
        // Auto-scroll is on by default
        autoScroll = true;
    }

    @Override
    public void onCreate ( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this.getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout's root layout_* attributes are not applied
        // against container.
        View mView = inflater.inflate(R.layout.hm_logger, null);

        logText = (TextView)mView.findViewById(R.id.logger_text);
        tagText = (EditText)mView.findViewById(R.id.tag_text);
        searchButton = (ImageButton)mView.findViewById(R.id.search_button);
        saveButton = (ImageButton)mView.findViewById(R.id.save_to_file);
        lockButton = (ImageButton)mView.findViewById(R.id.lock_down);
        clearButton = (ImageButton)mView.findViewById(R.id.clear_button);
        scroller = (ScrollView)mView.findViewById(R.id.scroller);
        logLevelSpinner = (Spinner)mView.findViewById(R.id.log_level);
        loadingBar = (ProgressBar)mView.findViewById(R.id.loading_log);
        infoButton = (ImageView)mView.findViewById(R.id.info_button);
        addTagsButton = (ImageView)mView.findViewById(R.id.add_tags_button);

        logReader = new LogCollector();

        // The tag filter field starts empty each time the view is created.
        tagText.setText(null);

        // Each listener receives this fragment so it can read the widgets and flags above.
        searchButton.setOnClickListener(new ApplyFilterListener(this));
        saveButton.setOnClickListener(new SaveLogListener(this));
        lockButton.setOnClickListener(new ScrollToggleListener(this));
        clearButton.setOnClickListener(new ClearLogListener(this));

        infoButton.setColorFilter(Color.parseColor("#0088ff"));
        infoButton.setOnClickListener(new TagsHelpListener(this));

        addTagsButton.setColorFilter(Color.parseColor("#0088ff"));
        addTagsButton.setOnClickListener(new PredefinedTagsListener(this));

        // Must come after lockButton is found, so the icon shows the current autoScroll state when
        // the view first appears.
        updateLockIcon();

        return mView;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        // Clearing running first means a late updateLogText with empty text hides the loading bar
        // instead of showing it.
        running = false;
        logReader.stop();
    }

    /**
     * A black tint marks auto-scroll as on; removing the filter shows the button's default look
     * for off.
     */
    public final void updateLockIcon () {
        if (autoScroll) {
            lockButton.setColorFilter(Color.parseColor("#000000"));
        } else {
            lockButton.setColorFilter(null);
        }
    }

    /**
     * Stops any previous reading first, then replaces the collector's thread, refresh task and
     * timer. If the old thread is still alive after stop(), nothing new starts, although running
     * is already set to true. The refresh task runs at once (delay 0) and then every 2000 ms.
     */
    public static void startLogReader (LogViewerFragment logViewerFragment, String logLevel, String[] tags) {
        logViewerFragment.running = true;
        logViewerFragment.logReader.stop();
        LogCollector collector = logViewerFragment.logReader;
        LogSinkAdapter sink = new LogSinkAdapter(logViewerFragment);
        Thread readerThread = collector.thread;
        // Only start reading when no reader thread is alive
        if (readerThread == null || !readerThread.isAlive()) {
            // ReaderThread is an inner class, so each instance is bound to this collector.
            collector.thread = collector.new ReaderThread(logLevel, tags);
            collector.thread.start();
            collector.refreshTask = new LogRefreshTask(collector, sink);
            collector.refreshTimer = new Timer();
            collector.refreshTimer.schedule(collector.refreshTask, 0L, 2000L);
        }
    }

    /**
     * append true adds text to the end and false replaces it all. The loading bar shows only while
     * running and the view is empty: for example setText("") while running shows it, and any
     * non-empty text hides it.
     */
    public static void updateLogText (LogViewerFragment logViewerFragment, String text, boolean append) {
        if (append) {
            logViewerFragment.logText.append(text);
        } else {
            logViewerFragment.logText.setText(text);
        }
        if (logViewerFragment.running && logViewerFragment.logText.getText().toString().equals("")) {
            logViewerFragment.loadingBar.setVisibility(View.VISIBLE);
        } else {
            logViewerFragment.loadingBar.setVisibility(View.GONE);
        }
        if (logViewerFragment.autoScroll) {
            logViewerFragment.scrollToBottom();
        }
    }

    public final void scrollToBottom () {
        // Posting defers the scroll to a later turn of the UI thread, after this update has
        // returned, so the text's layout includes the new lines.
        scroller.post(new ScrollToBottomTask(this));
    }
}
