package me.melnedor.base.shop;

import static me.melnedor.base.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.melnedor.base.ScreenTestSupport.LoggedIn;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.proposal.list.ShopProposalsFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A shop's details, opened as a shop row opens them: name and place, call, e-mail and the shop's
 * proposals.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Test
    public void theShopIsShownAndItsButtonsCallMailAndListItsProposals() {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ShopDetailsFragment details = new ShopDetailsFragment();
        Bundle args = new Bundle();
        args.putLong("shopId", 10);
        details.setArguments(args);
        activity.getNavigator().launchFragment(details);
        await(() -> details.presenter != null && details.presenter.shop != null
                && details.proposalsButton.getVisibility() == View.VISIBLE);
        assertEquals("Zapatería Sol", details.nameView.getText().toString());
        assertEquals("Planta baja", details.locationView.getText().toString());

        details.callButton.performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:910000010", dial.getDataString());

        details.emailButton.performClick();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("sol@boulevard.example", mail.getData().getSchemeSpecificPart());

        details.proposalsButton.performClick();
        await(() -> {
            for (Fragment shown : activity.getSupportFragmentManager().getFragments()) {
                if (shown instanceof ShopProposalsFragment) {
                    return true;
                }
            }
            return false;
        });
    }
}
