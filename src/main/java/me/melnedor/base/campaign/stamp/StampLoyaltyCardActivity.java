/*
 * Shows one stamp loyalty card. The campaign id arrives as an intent extra, and onStart creates a
 * presenter that loads that campaign. showCampaign then fills the title, a three-column stamp
 * grid, the name, the description and the dates. Pull-to-refresh asks the presenter for every
 * campaign, and showCampaignList picks out the one with the matching id. An info panel is shown
 * from the action-bar menu and hidden by its own button; onCreate looks up every view the show
 * callbacks use, so it must run first.
 */
package me.melnedor.base.campaign.stamp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.zenrezo.core.domain.model.Campaign;

import me.melnedor.base.campaign.stamp.adapter.StampGridAdapter;
import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.base.navigation.NavigableActivity;
import me.melnedor.cbre.boulevard.R;

public class StampLoyaltyCardActivity extends NavigableActivity implements StampCardView {

    /**
     * Key shared by createIntent and onStart, so the id written in one is the id read in the
     * other.
     */
    private static final String CAMPAIGN_ID_EXTRA = "campaign_id";
    public RecyclerView recyclerView;
    public StampGridAdapter adapter;
    public StampCardPresenter presenter;
    /**
     * Dates are parsed with the API pattern and shown with the display pattern, so a
     * year-month-day string is shown as day/month/year.
     */
    public SimpleDateFormat apiDateFormat = new SimpleDateFormat("yyyy-MM-dd");
    public SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");
    public TextView startDateView;
    public TextView endDateView;
    public TextView nameView;
    public TextView descriptionView;
    /**
     * Read from the intent in onStart; it is -1 when the extra is absent.
     */
    public long campaignId;
    public Date startDate;
    public Date endDate;
    public RelativeLayout infoLayout;
    public TextView stopInfoButton;
    public SwipeRefreshLayout refreshLayout;

    // factory method to simplify getting an intent to start the activity with the extras needed
    public static Intent createIntent(Context context, long campaignId) {
        Intent i = new Intent(context, StampLoyaltyCardActivity.class);
        i.putExtra(CAMPAIGN_ID_EXTRA, campaignId);
        return i;
    }

    @Override
    public ActivityNavigator createNavigator() {
        return new ActivityNavigator(this);
    }

    @Override
    public void showCampaignList(List<Campaign> campaigns) {
        // Only a campaign whose id equals campaignId is shown, and only then does the refresh
        // indicator stop; if none matches, nothing is shown and the indicator keeps running.
        for (Campaign campaign : campaigns) {
            if (campaign.id == campaignId) {
                showCampaign(campaign);
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void showCampaign(Campaign campaign) {

        setTitle(campaign.name);

        // A new three-column grid manager is set on every call and replaces the previous one.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        // Without this check, each repeated display, such as after a refresh, would add another
        // pair of dividers.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
            recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.HORIZONTAL));
        }

        // The adapter gets the total stamps and the redeemed count: with stampCount 10 and
        // redeemedCount 4, cells 1 to 4 show as redeemed and cells 5 to 10 as greyed.
        adapter = new StampGridAdapter(this, campaign.stampCount, campaign.redeemedCount);
        recyclerView.setAdapter(adapter);
        // A card whose redeemed count has reached the stamp count brings up the completion message
        // on every display, including each refresh.
        if (campaign.redeemedCount >= campaign.stampCount)
            AppHelpers.showMessage(this, R.string.campaign_title_completed_loyalty_card, R.string.campaign_message_alert_completed_loyalty_card);

        nameView.setText(campaign.name);
        descriptionView.setText(campaign.description);
        // If the start date fails to parse, the end date is not parsed either; failures are only
        // logged, and the fields keep any earlier values.
        try {
            startDate = apiDateFormat.parse(campaign.startDate);
            endDate = apiDateFormat.parse(campaign.endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Each date view is updated only while a date is held, so until a parse succeeds it keeps
        // its layout text.
        if (endDate != null)
            endDateView.setText(displayDateFormat.format(endDate));
        if (startDate != null)
            startDateView.setText(displayDateFormat.format(startDate));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_stamp_loyalty_card);

        recyclerView = (RecyclerView) findViewById(R.id.loyalty_card_recycler_view);
        startDateView = (TextView) findViewById(R.id.campaign_start_date);
        endDateView = (TextView) findViewById(R.id.campaign_end_date);
        descriptionView = (TextView) findViewById(R.id.campaign_description);
        nameView = (TextView) findViewById(R.id.campaign_name);
        infoLayout = (RelativeLayout) findViewById(R.id.loyalty_card_info);
        stopInfoButton = (TextView) findViewById(R.id.button_stop_info);
        // The close button only hides the panel; the menu's info item shows it again.
        stopInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                infoLayout.setVisibility(View.INVISIBLE);
            }
        });
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The presenter is assigned in onStart, which the lifecycle runs after onCreate and before
        // the user can pull to refresh.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadCampaigns();
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_loyalty_card, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the info item is handled here; every other item goes to the superclass.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_info:
                infoLayout.setVisibility(View.VISIBLE);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Each onStart builds a new presenter, so returning to the activity reloads the campaign.
        if (getIntent() != null) {
            // load campaign id from intent
            campaignId = getIntent().getLongExtra(CAMPAIGN_ID_EXTRA, -1);
            presenter = new StampCardPresenter(this, campaignId);
        }

    }
}
