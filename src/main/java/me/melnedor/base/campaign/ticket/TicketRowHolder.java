/*
 * Builds and fills one ticket row. createView inflates the row layout and keeps its views, and
 * bind later writes an Announcement's title and date into them with alternating row colours. bind
 * uses the fields that createView sets, so createView must run first.
 */
package me.melnedor.base.campaign.ticket;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrezo.core.domain.model.Announcement;

import java.text.DateFormat;
import java.util.Locale;

import me.melnedor.base.navigation.ItemViewBinder;
import me.melnedor.cbre.boulevard.R;

public class TicketRowHolder extends ItemViewBinder {

    public TextView idView;
    public TextView timestampView;
    public ViewGroup rowContainer;

    @Override
    public View createView(Context context, ViewGroup parent) {
        // The context must be an Activity because its layout inflater is used; any other context
        // throws ClassCastException.
        Activity activity = (Activity) context;
        View view = activity.getLayoutInflater().inflate(R.layout.ticket_row, parent, false);
        rowContainer = (ViewGroup) view.findViewById(R.id.ticket_row_container);
        idView = (TextView) view.findViewById(R.id.ticket_row_id);
        timestampView = (TextView) view.findViewById(R.id.ticket_row_timestamp);
        itemView = view;
        return view;
    }

    @Override
    public void bind(Object item) {
        Announcement ticket = (Announcement) item;
        // Even positions get one background and odd positions another, which stripes the rows.
        if (position % 2 == 0)
            rowContainer.setBackgroundColor(getContext().getResources().getColor(R.color.white_three));
        else
            rowContainer.setBackgroundColor(getContext().getResources().getColor(R.color.white_90));
        idView.setText(ticket.title);
        // Date and time are formatted in the short style of the device's default locale.
        timestampView.setText(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, Locale.getDefault()).format(ticket.date));
    }
}
