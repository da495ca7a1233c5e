/*
 * Binds codeReaderView to the qrdecoderview view of the stay scanner layout through
 * AndroidAnnotations view-change notification. In onCreate, its own notifier is made current while
 * init_ registers this as a listener and the base onCreate runs. The previous notifier is then
 * restored and the layout is set. Each setContentView override fires the notifier, and
 * onViewChanged then performs the lookup. This guarantees the field is set before onStart
 * registers the read listener.
 */
package me.melnedor.base.ui.screens.qr;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import java.util.HashMap;

import me.melnedor.cbre.boulevard.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QrCaptureStayFragment_
    extends QrCaptureStayFragment
    implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    {
        // The map is created and discarded.
        new HashMap<Class<?>, Object>();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier stays active until the base onCreate has run
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.currentNotifier;
        // init_ registers against the current notifier, so viewInjector must be current during
        // that call.
        OnViewChangedNotifier.currentNotifier = viewInjector;
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps this activity's setup from leaking into code that
        // runs afterwards.
        OnViewChangedNotifier.currentNotifier = previousNotifier;
        // This call fires the notification that assigns codeReaderView.
        setContentView(R.layout.screen_scan_capture_stay);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The id differs from the one used by the video scanner layout. A missing id leaves the
        // field null.
        codeReaderView = ((QRCodeReaderView) hasViews.internalFindViewById(R.id.qrdecoderview));
    }
}
