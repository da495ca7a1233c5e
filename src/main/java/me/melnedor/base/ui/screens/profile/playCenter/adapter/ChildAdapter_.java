/*
 * A subclass of ChildAdapter that inflates cell_child into itself and assigns the image, name,
 * kinship and age views. Construction registers the view with its own notifier. onFinishInflate
 * inflates once and then notifies, which runs onViewChanged. build serves rows created in code by
 * calling onFinishInflate directly, since no XML inflation does it.
 */
package me.melnedor.base.ui.screens.profile.playCenter.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.melnedor.cbre.boulevard.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChildAdapter_ extends ChildAdapter implements HasViews, OnViewChangedListener {

    /**
     * Set on the first onFinishInflate so the layout is added only once.
     */
    public boolean injected = false;

    public final OnViewChangedNotifier notifier = new OnViewChangedNotifier();

    public static ChildAdapter build(Context context) {
        ChildAdapter_ instance = new ChildAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    public ChildAdapter_(Context context) {
        super(context);
        initInjection();
    }

    public ChildAdapter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInjection();
    }

    public ChildAdapter_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInjection();
    }

    public final void initInjection() {
        // Points the static field at this instance's notifier just for the registration, then
        // restores the previous value.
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
        // These assignments run from notifyViewChanged, after the layout is inflated. Before that
        // the fields stay unset and binding would fail.
        this.imageView = (ImageView) hasViews.internalFindViewById(R.id.childImage);
        this.fullNameView = (TextView) hasViews.internalFindViewById(R.id.childFullName);
        this.kinshipView = (TextView) hasViews.internalFindViewById(R.id.childKinship);
        this.ageView = (TextView) hasViews.internalFindViewById(R.id.childAge);
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            // With this as the root, the row's views become children of this LinearLayout.
            LinearLayout.inflate(getContext(), R.layout.cell_child, this);
            notifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }
}
