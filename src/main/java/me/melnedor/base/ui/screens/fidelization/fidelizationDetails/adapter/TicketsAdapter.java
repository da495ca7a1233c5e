/*
 * List row for one ticket. It writes the ticket id and its date and time, formatted in short style
 * for the device's default locale, and shades every second row.
 */
package me.melnedor.base.ui.screens.fidelization.fidelizationDetails.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrezo.core.domain.model.Ticket;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import java.text.DateFormat;
import java.util.Locale;

import me.melnedor.base.utils.Fonts;
import me.melnedor.cbre.boulevard.R;

public class TicketsAdapter extends BindableLinearLayout<Ticket> {
    public TextView ticketIdText;
    public TextView timeStampText;
    public LinearLayout rowContainer;

    public TicketsAdapter(Context context) {
        super(context);
    }

    @Override
    public void bind(Ticket ticket) {
        // getPosition is zero-based, so positions 1, 3 and 5 (the second, fourth and sixth rows)
        // get the whiteShadow background.
        if((getPosition()+1)%2 ==0)
            rowContainer.setBackgroundColor(getResources().getColor(R.color.whiteShadow));

        ticketIdText.setTypeface(Fonts.regular);
        ticketIdText.setText(ticket.id);

        timeStampText.setTypeface(Fonts.regular);
        // The formatter is built on each bind with short date and time styles, so the exact output
        // follows the default locale at that moment.
        DateFormat df = DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT,Locale.getDefault());
        String date = df.format(ticket.date);
        timeStampText.setText(date);
    }

    // The layout is inflated by the generated subclass.
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public int getOrientation() {
        return VERTICAL;
    }
}
