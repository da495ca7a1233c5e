package me.melnedor.base.shop;

import static me.melnedor.base.ScreenTestSupport.await;
import static me.melnedor.base.ScreenTestSupport.logInWithCatalog;
import static me.melnedor.base.ScreenTestSupport.logOut;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.proposal.list.ShopProposalsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * A shop's details, opened as a shop row opens them: name and place, call, e-mail and the shop's
 * proposals.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInServer standIn;

    @Before
    public void setUp() throws Exception {
        standIn = StandInServer.start(StandInServer.DEFAULT_PORT);
        logInWithCatalog("ana@example.com", "secret1");
    }

    @After
    public void tearDown() {
        logOut();
        standIn.stop();
    }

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
