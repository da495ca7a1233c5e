/*
 * Enters PINs through showMessage on ProposalDetailsActivity and reads each outcome as the latest
 * dialog's message. Checks made before any request are read at once; backend answers are polled
 * with awaitDialog. setUp grants fine location and enables both providers before building the
 * activity for coupon 100. Within a test the backend remembers each redemption, so a second valid
 * PIN for coupon 100 is refused as already exchanged.
 */
package me.melnedor.base.proposal;

import static me.melnedor.base.ScreenTestSupport.await;
import static me.melnedor.base.ScreenTestSupport.awaitDialog;
import static me.melnedor.base.ScreenTestSupport.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.pelretia.salida.Salida;
import com.pelretia.salida.SalidaImpl;
import com.pelretia.salida.SdkConfigManager;
import com.zenrezo.core.data.DataManager;
import com.zenrezo.core.data.repository.ZenrezoSessionRepository;

import me.melnedor.base.ScreenTestSupport.LoggedIn;
import me.melnedor.cbre.boulevard.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Coupon redemption from the details of the catalog's coupon (id 100, PIN 1234, once per user):
 * the PIN rules, the answers of the backend as dialogs, and the rule that a coupon may have to be
 * redeemed inside one of its buildings.
 */
@RunWith(RobolectricTestRunner.class)
public class RedeemCouponTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();
    private ProposalDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        // Permission and providers are set before the activity is built, so it starts with
        // location available.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(true);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        activity = Robolectric.buildActivity(ProposalDetailsActivity.class,
                ProposalDetailsActivity.createIntent(app, 100)).setup().get();
        await(() -> activity.presenter.proposal != null);
    }

    @Test
    public void thePinIsCheckedAndTheAnswerShown() {
        // '12a' is refused as a bad format and '12345' as a wrong PIN without any wait, so both
        // are checked locally; redeeming still false shows no request was started.
        activity.showMessage("12a");
        assertEquals(app.getString(R.string.coupon_dialog_errors_invalid_coupon_format), dialogMessage());
        activity.showMessage("12345");
        assertEquals(app.getString(R.string.coupon_dialog_status_invalid_pin), dialogMessage());
        assertFalse(activity.presenter.redeeming);

        // A well-formed PIN that does not match goes to the backend, so its refusal is awaited
        // instead of read at once.
        activity.showMessage("1111");
        awaitDialog(app.getString(R.string.coupon_dialog_status_invalid_pin));

        // Clearing the recorded dialogs keeps the wait from matching the earlier invalid-PIN
        // dialog.
        ShadowDialog.reset();
        activity.showMessage("1234");
        awaitDialog(app.getString(R.string.coupon_dialog_status_ok));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the OK dialog moves the screen into its redeemed state: the redeemed box shows
        // and the use button is hidden.
        await(() -> activity.alreadyRedeemedBox.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.useCouponButton.getVisibility());

        ShadowDialog.reset();
        activity.showMessage("1234");
        String exchanged = app.getString(R.string.coupon_dialog_status_already_exchanged);
        // The already-exchanged text has a %1$s placeholder that the screen fills, so only the
        // part before it is compared; for 'X %1$s' the prefix is 'X '.
        final String exchangedPrefix = exchanged.substring(0, exchanged.indexOf("%1$s"));
        await(() -> dialogMessage() != null && dialogMessage().startsWith(exchangedPrefix));
    }

    @Test
    public void aCouponOfSeveralUsesOpensAgainAfterEachUntilItRunsOut() {
        // the catalog's coffee coupon (id 101, PIN 5678): two uses in all
        int[] answers = {R.string.coupon_dialog_status_ok, R.string.coupon_dialog_status_ok, R.string.coupon_dialog_status_exhausted};
        // Each round builds a new activity for coupon 101, so the answer depends only on the
        // backend's use count: OK, OK, then exhausted.
        for (int answer : answers) {
            ProposalDetailsActivity coffee = Robolectric.buildActivity(ProposalDetailsActivity.class,
                    ProposalDetailsActivity.createIntent(app, 101)).setup().get();
            await(() -> coffee.presenter.proposal != null);
            ShadowDialog.reset();
            coffee.showMessage("5678");
            awaitDialog(app.getString(answer));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    @Test
    public void insideOnlyTheCouponBuildingsRedeem() {
        // The saved SDK config turns the inside-building rule on, and a Salida for user-1 is set
        // on the session repository; the finally block removes both so later tests run without the
        // rule.
        SdkConfigManager.getInstance(app).saveConfigString("{\"coupon_redeem_inside_building\":true}");
        Salida salida = new Salida(app, null);
        salida.serviceImpl = new SalidaImpl(app, "user-1");
        ((ZenrezoSessionRepository) DataManager.instance.getRepository()).salida = salida;
        try {
            redeemInsideTheBuildings();
        } finally {
            ((ZenrezoSessionRepository) DataManager.instance.getRepository()).salida = null;
            SdkConfigManager.clear();
        }
    }

    private void redeemInsideTheBuildings() {
        // Limits the coupon to buildings 12 and 40, as a semicolon-separated list on the loaded
        // proposal.
        activity.presenter.proposal.buildingIds = "12;40";

        activity.showMessage("1234");
        // With no building stored, the redemption is refused at once.
        assertEquals(app.getString(R.string.coupon_dialog_location_building_error), dialogMessage());

        // Building 41 is not in the list, so the refusal stays; commit writes synchronously, so
        // the next showMessage reads the new values.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("last_inout", 0)
                .putString("last_inside_building", "{\"id\":41,\"name\":\"Otro\"}").commit();
        activity.showMessage("1234");
        assertEquals(app.getString(R.string.coupon_dialog_location_building_error), dialogMessage());

        // Building 40 is listed, so the PIN reaches the backend and succeeds.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("last_inside_building", "{\"id\":40,\"name\":\"Boulevard\"}").commit();
        activity.showMessage("1234");
        awaitDialog(app.getString(R.string.coupon_dialog_status_ok));
    }
}
