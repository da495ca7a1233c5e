/*
 * Concrete TicketsAdapter that inflates cell_ticket into itself and assigns the ticket id,
 * timestamp and row container fields by id. The constructor registers this object on its own
 * OnViewChangedNotifier. build calls onFinishInflate, which inflates once and notifies, and the
 * notification runs onViewChanged to fill the fields that bind uses.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.melnedor.cbre.boulevard.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TicketsAdapter_
    extends TicketsAdapter
    implements HasViews, OnViewChangedListener
{

    /**
     * Becomes true on the first onFinishInflate, so later calls do not inflate cell_ticket a
     * second time.
     */
    public boolean initialized = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TicketsAdapter_(Context context) {
        super(context);
        init_();
    }

    public static TicketsAdapter build(Context context) {
        TicketsAdapter_ instance = new TicketsAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            inflate(getContext(), R.layout.cell_ticket, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.currentNotifier;
        // The static notifier is made this object's own only for the registration call, then the
        // previous one is restored.
        OnViewChangedNotifier.currentNotifier = onViewChangedNotifier_;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.currentNotifier = previousNotifier;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        ticketIdText = ((TextView) hasViews.internalFindViewById(R.id.ticketId));
        timeStampText = ((TextView) hasViews.internalFindViewById(R.id.ticketTimeStamp));
        // rowContainer is the view bind recolours for alternate rows, so it must exist in
        // cell_ticket with this id.
        rowContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.ticketRowContainer));
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return ((T)findViewById(id));
    }

}
