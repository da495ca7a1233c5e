/*
 * Concrete LoyaltyCardAdapter that inflates cell_stamp into itself and assigns the stamp image,
 * reward text and number text fields by id. The constructor registers this object on its own
 * OnViewChangedNotifier. build then calls onFinishInflate, which inflates and notifies, and that
 * notification runs onViewChanged to fill the fields. bind depends on those fields, so it needs
 * inflation to have happened first.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.melnedor.cbre.boulevard.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoyaltyCardAdapter_
    extends LoyaltyCardAdapter
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second onFinishInflate call, after build's own call, from inflating the layout
     * again.
     */
    public boolean initialized = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public LoyaltyCardAdapter_(Context context) {
        super(context);
        init_();
    }

    public static LoyaltyCardAdapter build(Context context) {
        LoyaltyCardAdapter_ instance = new LoyaltyCardAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.cell_stamp, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static notifier is swapped only around the registration so this listener joins its
        // own notifier, and the previous notifier is then restored for any other code.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.currentNotifier;
        OnViewChangedNotifier.currentNotifier = onViewChangedNotifier_;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.currentNotifier = previousNotifier;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All three lookups use the app's R ids from cell_stamp. If an id is missing there, its
        // field stays null.
        stampImage = ((ImageView) hasViews.internalFindViewById(R.id.stampImage));
        stampRewardText = ((TextView) hasViews.internalFindViewById(R.id.stampReward));
        stampNumberText = ((TextView) hasViews.internalFindViewById(R.id.stampNumber));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

}
