/*
 * A subclass of MenuView that inflates cell_menu_view into itself, looks up the row's views, and
 * wires a click handler on its background. Each constructor registers the view as a listener on
 * its own notifier. onFinishInflate then inflates the layout once and notifies, which runs
 * onViewChanged to fill the inherited fields. build is for rows created in code and calls
 * onFinishInflate itself.
 */
package me.melnedor.base.ui.screens.menu.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MenuView_ extends MenuView implements HasViews, OnViewChangedListener {

    /**
     * Guards against inflating the layout twice when onFinishInflate runs more than once.
     */
    public boolean injected = false;

    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static MenuView build(Context context) {
        MenuView_ instance = new MenuView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public MenuView_(Context context) {
        super(context);
        initInjection();
    }

    public MenuView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    public MenuView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInjection();
    }

    public final void initInjection() {
        // The static field is saved, pointed at this view's notifier for the registration call,
        // and then restored, so whatever it held before is kept.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.b;
        OnViewChangedNotifier.b = notifier;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.b = previousNotifier;
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The fields are filled from the inflated layout. Only the background is null-checked
        // before use.
        titleView = (TextView) hasViews.internalFindViewById(R.id.title);
        iconView = (ImageView) hasViews.internalFindViewById(me.melnedor.cbre.boulevard.R.id.iconImage);
        separatorView = (View) hasViews.internalFindViewById(me.melnedor.cbre.boulevard.R.id.separator);
        View view_background = hasViews.internalFindViewById(me.melnedor.cbre.boulevard.R.id.background);
        if (view_background != null) {
            view_background.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Background clicks call the inherited d with argument 1.
                    MenuView_.this.d(1);
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            // Passing this as the root attaches the layout's views as children of this
            // LinearLayout.
            LinearLayout.inflate(getContext(), me.melnedor.cbre.boulevard.R.layout.cell_menu_view, this);
            // Runs onViewChanged through the listener registered in initInjection, filling the
            // view fields before any binding.
            notifier.notifyViewChanged(this);
        }
        // The superclass callback runs on every call, including calls where inflation is skipped.
        super.onFinishInflate();
    }
}
