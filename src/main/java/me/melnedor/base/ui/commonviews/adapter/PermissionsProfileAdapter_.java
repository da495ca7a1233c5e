/*
 * Concrete PermissionsProfileAdapter that inflates view_common_permission_profile into itself,
 * fills the title, subtitle and switch fields, and turns switch taps into item actions. Each
 * constructor registers the view on its own OnViewChangedNotifier. onFinishInflate inflates the
 * layout once and notifies it, so onViewChanged looks up the views and attaches the click
 * listener. build forces that inflation for views constructed in code.
 */
package me.melnedor.base.ui.commonviews.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import me.melnedor.cbre.boulevard.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PermissionsProfileAdapter_ extends PermissionsProfileAdapter
        implements HasViews,
        OnViewChangedListener
{

    public boolean alreadyInflated_ = false;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PermissionsProfileAdapter_(Context context)
    {
        super(context);
        init_();
    }

    public PermissionsProfileAdapter_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_();
    }

    public PermissionsProfileAdapter_(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init_();
    }

    /**
     * The effective constructor to use when creating the view.
     *
     * @param context The current execution context
     *
     * @return The constructed view
     */
    public static PermissionsProfileAdapter build(Context context)
    {
        PermissionsProfileAdapter_ instance = new PermissionsProfileAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    public final void init_()
    {
        // The current static notifier is swapped for this view's own and restored afterwards, so
        // the registration lands on onViewChangedNotifier_ and the previously installed notifier
        // is left unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override public void onFinishInflate()
    {
        // Guards against inflating the layout and re-running onViewChanged on a second
        // onFinishInflate call.
        if (!this.alreadyInflated_)
        {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_common_permission_profile, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int id)
    {
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews)
    {
        this.titleText = (TextView) hasViews.internalFindViewById(R.id.titlePermission);
        this.subTitleText = (TextView) hasViews.internalFindViewById(R.id.subTitlePermission);
        this.acceptSwitch = (Switch) hasViews.internalFindViewById(R.id.switchAccept);

        // With no R.id.switchAccept view in the layout, no listener is attached and taps are never
        // reported.
        if (this.acceptSwitch != null)
        {
            this.acceptSwitch.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Sends action code 13 to the item-action listener; only the code is passed
                    // here, not the switch's new checked state, so the receiver must match this
                    // number.
                    PermissionsProfileAdapter_.this.notifyItemAction(13);
                }
            });
        }
    }
}
