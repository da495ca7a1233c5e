/*
 * Adds view binding to the ticket row. Each constructor registers the row with its own notifier
 * through init_. onFinishInflate inflates cell_user_store_ticket into the row once and fires the
 * notifier. onViewChanged then assigns the view fields and attaches a click handler to the ticket
 * layout. build is the entry point for rows created in code.
 */
package me.melnedor.base.ui.screens.userTicket.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.base.main.ActivaPlayer_;
import me.melnedor.base.utils.RoundImageView;
import me.melnedor.cbre.boulevard.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserTicketAdapter_ extends UserTicketAdapter
    implements HasViews, OnViewChangedListener {

    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
    /**
     * This flag makes inflation and binding run once, even if onFinishInflate is called both by
     * build and by the framework.
     */
    public boolean initialized = false;

    public UserTicketAdapter_(Context context) {
        super(context);
        init_();
    }

    public UserTicketAdapter_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    public UserTicketAdapter_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init_();
    }

    /**
     * Android calls onFinishInflate only for views inflated from XML, so a row created in code has
     * to call it itself to get its content.
     */
    public static UserTicketAdapter build(Context context) {
        UserTicketAdapter_ instance = new UserTicketAdapter_(context);
        instance.onFinishInflate();
        return instance;
    }

    public final void init_() {
        // The current notifier is swapped so that registerOnViewChangedListener adds this row to
        // viewNotifier, and the previous one is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.currentNotifier;
        OnViewChangedNotifier.currentNotifier = viewNotifier;
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        ActivaPlayer app = ActivaPlayer_.instance;
        OnViewChangedNotifier.currentNotifier = previousNotifier;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onViewChanged(HasViews finder) {
        codeText = ((TextView) finder.internalFindViewById(R.id.store_ticket_code));
        prizeText = ((TextView) finder.internalFindViewById(R.id.store_ticket_prize));
        dateText = ((TextView) finder.internalFindViewById(R.id.store_ticket_date));
        statusText = ((TextView) finder.internalFindViewById(R.id.store_ticket_status));
        commerceImage = ((RoundImageView) finder.internalFindViewById(R.id.commerceImage));
        ticketLayout = ((RelativeLayout) finder.internalFindViewById(R.id.relative_ticketList));

        // The click handler is attached only if relative_ticketList exists in the inflated layout.
        if (ticketLayout!= null) {
            ticketLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserTicketAdapter_.this.d(17);
                }
            });
        }
    }

    @Override
    public void onFinishInflate() {
        if (!initialized) {
            initialized = true;
            // Inflating with this row as the root attaches the cell's children directly to the
            // row.
            inflate(getContext(), R.layout.cell_user_store_ticket, this);
            viewNotifier.notifyViewChanged(this);
        }
        // The base onFinishInflate still runs on every call, including calls after the first
        // inflation.
        super.onFinishInflate();
    }

}
