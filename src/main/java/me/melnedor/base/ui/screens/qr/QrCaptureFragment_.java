/*
 * Binds the scanner view into codeReaderView through AndroidAnnotations view-change notification.
 * In onCreate, its own notifier is made current while init_ registers this as a listener and the
 * base onCreate runs. The previous notifier is then restored and the layout is set. Each
 * setContentView override fires the notifier, which calls onViewChanged to look the view up.
 * Because the layout is set at the end of onCreate, codeReaderView is assigned before onStart uses
 * it.
 */
package me.melnedor.base.ui.screens.qr;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import java.util.HashMap;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.base.main.ActivaPlayer_;
import me.melnedor.cbre.boulevard.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class QrCaptureFragment_
    extends QrCaptureFragment
    implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    {
        // The map is created and immediately discarded.
        new HashMap<Class<?>, Object>();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ActivaPlayer application = ActivaPlayer_.applicationInstance;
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
        // Registration inside init_ attaches to whatever notifier is current, so viewInjector has
        // to be swapped in first.
        OnViewChangedNotifier.currentNotifier = viewInjector;
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.currentNotifier = previousNotifier;
        // Setting the layout triggers notifyViewChanged, which is what fills codeReaderView.
        setContentView(R.layout.screen_scan_capture);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast to the caller's type. It returns null when the id is not in the current
        // layout.
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // If the layout lacked this id, the field would stay null and onStart would then fail.
        codeReaderView = ((QRCodeReaderView) hasViews.internalFindViewById(R.id.code_reader_view));
    }
}
