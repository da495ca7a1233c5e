/*
 * Shows one user store ticket as a list row. Its b method casts the item to UserStoreTicketDomain
 * and fills the row: bold code and amount, a formatted date, the store image and a status label
 * chosen by the enum ordinal. The subclass UserTicketAdapter_ inflates cell_user_store_ticket and
 * assigns the view fields, so they are null until that has happened. getLayoutId returns 0 and the
 * orientation is vertical.
 */
package me.melnedor.base.ui.screens.userTicket.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenrezo.core.data.utils.image.ImageLoader;
import com.zenrezo.core.domain.model.UserStoreTicketDomain;

import io.nlopez.smartadapters.views.BindableLinearLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

import me.melnedor.base.utils.Fonts;
import me.melnedor.base.utils.RoundImageView;
import me.melnedor.cbre.boulevard.R;

public class UserTicketAdapter extends BindableLinearLayout {
    public TextView codeText;
    public TextView prizeText;
    public TextView dateText;
    public TextView statusText;
    public RoundImageView commerceImage;
    public RelativeLayout ticketLayout;
    /**
     * Each row view keeps its own formatter, which writes numeric year, month and day separated by
     * hyphens.
     */
    public DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");


    public UserTicketAdapter(Context context) {
        super(context);
    }

    public UserTicketAdapter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserTicketAdapter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void b(Object item) {
        // The item must be a UserStoreTicketDomain, or the cast throws ClassCastException.
        UserStoreTicketDomain ticket = (UserStoreTicketDomain) item;

        // The fonts are set again on every bind, and statusText keeps its default typeface.
        codeText.setTypeface(Fonts.bold);
        prizeText.setTypeface(Fonts.bold);
        dateText.setTypeface(Fonts.regular);

        codeText.setText(ticket.code);
        // The prize is the amount's string form, a space and the euro sign. An amount that prints
        // as 12.5 becomes "12.5 €".
        String prize = String.valueOf(ticket.amount) + " " + "\u20ac";
        prizeText.setText(prize);
        dateText.setText(dateFormat.format(ticket.date));
        // When storeName is null, no image is loaded and commerceImage keeps whatever it showed
        // before.
        if (ticket.storeName != null) {
            ImageLoader.load(commerceImage, ticket.storeName);
        }


        // The mapping depends on enum ordinals: 1 pending, 2 redeemable, 3 redeemed, 4 rejected.
        // Ordinal 0 and any other value clear statusText's text and background, and reordering the enum
        // changes what each ticket shows.
        switch (ticket.status.ordinal()) {
            case 1: {
                statusText.setText(getResources().getString(R.string.store_ticket_pending));
                statusText.setBackgroundResource(R.drawable.store_ticket_pending);
                break;
            }
            case 4: {
                statusText.setText(getResources().getString(R.string.store_ticket_rejected));
                statusText.setBackgroundResource(R.drawable.store_ticket_rejected);
                break;
            }
            case 2: {
                statusText.setText(getResources().getString(R.string.store_ticket_redeemable));
                statusText.setBackgroundResource(R.drawable.store_ticket_redeemable);
                break;
            }
            case 3: {
                statusText.setText(getResources().getString(R.string.store_ticket_redeemed));
                statusText.setBackgroundResource(R.drawable.store_ticket_redeemed);
                break;
            }
            default: {
                statusText.setText("");
                statusText.setBackgroundResource(0);
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        // A layout id of 0 is returned here, and the row's content is inflated in
        // UserTicketAdapter_.onFinishInflate instead.
        return 0;
    }

    @Override
    public int getOrientation() {
        return LinearLayout.VERTICAL;
    }
}
