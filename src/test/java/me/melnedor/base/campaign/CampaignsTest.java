/*
 * Drives the raffles tab of MainActivity from start to finish. It clicks the lower-menu button of
 * the campaign list, waits for the list fragment and its two rows, then clicks each row and builds
 * the activity that the click started. The raffle row at position 1 goes first and is checked for
 * its title, spent balance and single ticket. The stamp row at position 0 follows and must start
 * StampLoyaltyCardActivity with ten stamps. Each getNextStartedActivity call takes the intent
 * queued by the click just before it.
 */
package me.melnedor.base.campaign;

import static me.melnedor.base.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import me.melnedor.base.ScreenTestSupport.LoggedIn;
import me.melnedor.base.campaign.list.CampaignsListFragment;
import me.melnedor.base.campaign.stamp.StampLoyaltyCardActivity;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.cbre.boulevard.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The raffles tab: the campaign list, a stamp card (campaign 1, ten stamps) and a raffle's
 * details with its tickets (campaign 2, one ticket).
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Test
    public void theListOpensTheStampCardAndTheRaffleWithItsBalancesAndTickets() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LinearLayout lowerMenu = main.findViewById(R.id.lower_menu);
        // Every lower-menu child that is the campaigns button is clicked and the rest are skipped,
        // so the test does not depend on where that button sits in the menu.
        for (int i = 0; i < lowerMenu.getChildCount(); i++) {
            if (lowerMenu.getChildAt(i) instanceof CampaignsListFragment.CampaignsLowerMenuButton) {
                lowerMenu.getChildAt(i).performClick();
            }
        }
        await(() -> main.getSupportFragmentManager().findFragmentByTag("activeFragment") instanceof CampaignsListFragment);
        final CampaignsListFragment list = (CampaignsListFragment) main.getSupportFragmentManager().findFragmentByTag("activeFragment");
        // Waiting for exactly two rows keeps positions 0 and 1 below meaningful: a list still
        // loading, or one holding a third campaign, stops here.
        await(() -> list.listLayout.getAdapter() != null && list.listLayout.getAdapter().getCount() == 2);

        // getView with a null convertView inflates a fresh row for position 1; the click on its
        // container still starts the details activity from main, and that intent is read on the
        // next line.
        View raffleRow = list.listLayout.getAdapter().getView(1, null, list.listLayout);
        raffleRow.findViewById(R.id.campaign_row_container).performClick();
        final CampaignDetailsActivity details = Robolectric.buildActivity(CampaignDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> details.ticketsList.getAdapter() != null);
        assertEquals("Sorteo de primavera", details.title.getText().toString());
        assertEquals("€0.00", details.spentBalance.getText().toString());
        assertEquals("1", details.ticketsCount.getText().toString());
        assertEquals(1, details.ticketsList.getAdapter().getCount());

        View stampRow = list.listLayout.getAdapter().getView(0, null, list.listLayout);
        stampRow.findViewById(R.id.campaign_row_container).performClick();
        // getNextStartedActivity consumes intents in order, so the raffle's intent, already taken
        // above, is not returned again here.
        Intent stampCard = shadowOf(main).getNextStartedActivity();
        assertEquals(StampLoyaltyCardActivity.class.getName(), stampCard.getComponent().getClassName());
        final StampLoyaltyCardActivity card = Robolectric.buildActivity(StampLoyaltyCardActivity.class, stampCard).setup().get();
        await(() -> card.adapter != null);
        assertEquals(10, card.adapter.getItemCount());
        assertEquals("Tarjeta de sellos", card.nameView.getText().toString());

    }
}
