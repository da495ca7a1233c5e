/*
 * Concrete CategoryView that inflates view_common_category into itself and fills the nameText
 * field. Each constructor registers the view as a listener on its own OnViewChangedNotifier.
 * onFinishInflate then inflates the layout once and notifies that notifier, which calls
 * onViewChanged to look up views through internalFindViewById. build triggers this inflation at
 * once for views created in code, since the framework calls onFinishInflate for XML-inflated views
 * but not for constructed ones.
 */
package me.melnedor.base.ui.commonviews.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.melnedor.cbre.boulevard.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CategoryView_ extends CategoryView implements HasViews, OnViewChangedListener
{

    public boolean alreadyInflated_ = false;

    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();


    public CategoryView_(Context context)
    {
        super(context);
        init_();
    }

    public CategoryView_(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init_();
    }

    public CategoryView_(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init_();
    }

    public static CategoryView build(Context context)
    {
        CategoryView_ instance = new CategoryView_(context);
        instance.onFinishInflate();
        return instance;
    }

    public final void init_()
    {
        // The static current notifier is swapped for this view's own and then restored, so the
        // listener is registered on onViewChangedNotifier_ and any notifier already installed is
        // left as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }


    @Override
    public void onFinishInflate()
    {
        // The flag stops a repeated onFinishInflate call from inflating the layout a second time.
        if (!this.alreadyInflated_)
        {
            this.alreadyInflated_ = true;
            inflate(getContext(), R.layout.view_common_category, this);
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
        this.nameText = (TextView) hasViews.internalFindViewById(R.id.name);
    }
}
