/*
 * Screen that shows one campaign: its image, title, ticket count, description, spent and remaining
 * balance, and the list of its tickets. onCreate binds the layout's views to the public fields.
 * onStart then asks the campaign module to load the campaign named by the intent extra, and hands
 * the result to a CampaignDetailsSubscriber. That subscriber calls the show methods here, and any
 * ticket fetch that follows ends in showTickets. The fields are set only in onCreate, so no show
 * method may run before it.
 */
package me.melnedor.base.campaign;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrezo.core.domain.model.Announcement;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.common.custom_view.ArrayAdapterListView;
import me.melnedor.base.campaign.ticket.TicketListAdapter;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.base.navigation.NavigableActivity;
import me.melnedor.cbre.boulevard.R;

public class CampaignDetailsActivity extends NavigableActivity implements CampaignDetailsView {

    public TextView description;
    public TextView ticketsCount;
    public TextView title;
    public TextView spentBalance;
    public TextView remainingBalance;
    public ArrayAdapterListView<Announcement> ticketsList;
    public ImageView campaignImage;
    public ImageView ticketImage;
    public ViewGroup loadingBarLayout;
    public ProgressBar ticketsLoadingBar;

    /**
     * Builds the intent that onStart reads back; the id travels under the "campaign_id" extra key,
     * which must match the key read there.
     */
    public static Intent createIntent (Context callerContext, long campaignId) {
        Intent intent = new Intent(callerContext, CampaignDetailsActivity.class);
        intent.putExtra("campaign_id", campaignId);
        return intent;
    }

    @Override
    public ActivityNavigator createNavigator() {
        return new ActivityNavigator(this);
    }

    @Override
    public void showImage (String imageUrl) {
        AppHelpers.loadImage(campaignImage, imageUrl);
    }

    @Override
    public void showDescription (String text) {
        description.setText(text);
    }

    @Override
    public void showTickets (List<Announcement> tickets) {
        // The tickets spinner is hidden whatever arrives. A null list, sent when the campaign has
        // no tickets, hides the list too, while an empty list still shows the list with an adapter
        // over no rows.
        ticketsLoadingBar.setVisibility(View.GONE);
        if (tickets != null) {
            ticketsList.setVisibility(View.VISIBLE);
            TicketListAdapter adapter = new TicketListAdapter(this, tickets);
            ticketsList.setAdapter(adapter);
        } else {
            ticketsList.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoadingBar() {
        loadingBarLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.campaign_details);
        loadingBarLayout = findViewById(R.id.campaign_details_full_view_loading_bar_layout);
        campaignImage = findViewById(R.id.campaign_row_image);
        ticketImage = findViewById(R.id.campaign_row_ticket_image);
        title = findViewById(R.id.campaign_row_title);
        ticketsCount = findViewById(R.id.campaign_row_tickets_count);
        description = findViewById(R.id.campaign_details_description);
        spentBalance = findViewById(R.id.campaign_details_spent_balance);
        remainingBalance = findViewById(R.id.campaign_details_remaining_balance);
        ticketsLoadingBar = findViewById(R.id.campaign_details_tickets_loading_bar);
        ticketsList = findViewById(R.id.campaign_details_tickets_list);
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new presenter and load start on every onStart, so the campaign is fetched again each
        // time the screen comes back to the foreground.
        if (getIntent() != null) {
            CampaignDetailsPresenter presenter = new CampaignDetailsPresenter(this);
            // If the extra is missing the id is -1, and that value is still passed to the loader.
            long campaignId = getIntent().getLongExtra("campaign_id", -1);
            ActivaPlayer.domain.campaignModule.loadCampaign(campaignId, new CampaignDetailsSubscriber(presenter, presenter.view));
        }
    }

    @Override
    public void showRemainingBalance(float remainingBalance) {
        // Digit grouping and symbol placement follow the device default locale, while the currency
        // comes from the saved app locale; Currency.getInstance needs that locale to carry a
        // country or it throws.
        Locale locale = ActivaPlayer.getSavedLocale();
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        currencyFormat.setCurrency(Currency.getInstance(locale));
        this.remainingBalance.setText(currencyFormat.format(remainingBalance));
    }

    @Override
    public void showTitle(String title) {
        this.title.setText(title);
    }

    @Override
    public void showTicketsCount(int ticketsCount) {
        // Zero tickets tint the ticket icon grey; no branch here clears that tint.
        if (ticketsCount == 0) {
            this.ticketImage.setColorFilter(getResources().getColor(R.color.pinkish_grey));
        }
        // Counts above 99 show a fixed resource text instead of the number, so 150 shows that text
        // and 99 shows "99".
        if (ticketsCount > 99) {
            this.ticketsCount.setText(getResources().getText(R.string.campaign_more_than_99_tickets));
        } else {
            this.ticketsCount.setText(String.valueOf(ticketsCount));
        }
    }

    @Override
    public void showSpentBalance(float spentBalance) {
        // Formatted like the remaining balance: default-locale layout with the saved locale's
        // currency.
        Locale locale = ActivaPlayer.getSavedLocale();
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        currencyFormat.setCurrency(Currency.getInstance(locale));
        this.spentBalance.setText(currencyFormat.format(spentBalance));
    }

}
