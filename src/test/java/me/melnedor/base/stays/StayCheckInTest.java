/*
 * Runs QrCaptureStayActivity on a built stay link and passes its result intent to
 * MainActivity.onActivityResult, as the stay scanner's answer. For a check-in, MainActivity then
 * shows a StayFragment under the tag activeFragment; a check-out answers with a dialog. Fragments
 * are looked up by that tag after polling, because both the screen switch and the loading of the
 * shop's capacity happen asynchronously.
 */
package me.melnedor.base.stays;

import static me.melnedor.base.ScreenTestSupport.await;
import static me.melnedor.base.ScreenTestSupport.awaitDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Looper;

import me.melnedor.base.ScreenTestSupport.LoggedIn;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.qr.QrCaptureStayActivity;
import me.melnedor.cbre.boulevard.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Stays: the QR of a shop's stay link, handed back to the main screen, opens the check-in (mode 0)
 * or checks out (mode 1); the backend's refusals (a full shop, outside its hours) show their texts.
 * Café Luna (11) takes two visitors, Zapatería Sol (10) twenty, Juguetes Nube (12) is closed.
 */
@RunWith(RobolectricTestRunner.class)
public class StayCheckInTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void theStayQrChecksInAndOut() {
        StayFragment stay = scanAndOpen(10, 0);
        stay.sendButton.performClick();
        awaitDialog(app.getString(R.string.stay_chekin_ok));

        // With mode 1, the same kind of result checks out directly, so a dialog is awaited instead
        // of a stay screen.
        main.onActivityResult(2, Activity.RESULT_OK, scan(10, 1));
        awaitDialog(app.getString(R.string.stay_checkout));
    }

    @Test
    public void aFullOrClosedShopRefusesTheCheckIn() {
        StayFragment full = scanAndOpen(11, 0);
        // Two taps raise the count to 3, above shop 11's limit of 2, so the backend refuses and
        // the allowed count is filled into the message.
        full.moreButton.performClick();
        full.moreButton.performClick();
        assertEquals("3", full.personInput.getText().toString());
        full.sendButton.performClick();
        awaitDialog(String.format(app.getString(R.string.stay_more_visitor_allowed), "2"));

        // Shop 12 is outside its hours, so the default count is refused with the time error.
        StayFragment closed = scanAndOpen(12, 0);
        closed.sendButton.performClick();
        awaitDialog(app.getString(R.string.stay_check_in_time_error));
    }

    @Test
    public void aStayLinkOpensTheCheckInAndOneWithoutItsNumbersNothing() {
        String link = app.getString(R.string.stays_deep_link_scheme) + "://" + app.getString(R.string.stays_deep_link_host)
                + app.getString(R.string.stays_deep_link_path);
        // A VIEW intent on the stay link with both query parameters opens the stay screen directly
        // at launch.
        MainActivity linked = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link + "?commerce_id=10&mode=0"))).setup().get();
        await(() -> linked.getSupportFragmentManager().findFragmentByTag("activeFragment") instanceof StayFragment);

        MainActivity bare = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // Without commerce_id and mode nothing opens; draining the main looper first means any
        // pending fragment change would already have happened.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(bare.getSupportFragmentManager().findFragmentByTag("activeFragment") instanceof StayFragment);
    }

    /** What the stay scanner hands back for a shop's QR. */
    private Intent scan(long commerceId, int mode) {
        QrCaptureStayActivity scanner = Robolectric.buildActivity(QrCaptureStayActivity.class).setup().get();
        String link = app.getString(R.string.stays_deep_link_scheme) + "://" + app.getString(R.string.stays_deep_link_host)
                + app.getString(R.string.stays_deep_link_path) + "?commerce_id=" + commerceId + "&mode=" + mode;
        scanner.onQRCodeRead(link, new PointF[0]);
        // The scanner must accept the link and return RESULT_OK; its result intent is what
        // MainActivity receives.
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        return shadowOf(scanner).getResultIntent();
    }

    /** Scans the shop's QR for a check-in and waits for its stay screen to show the shop. */
    private StayFragment scanAndOpen(long commerceId, int mode) {
        main.onActivityResult(2, Activity.RESULT_OK, scan(commerceId, mode));
        await(() -> main.getSupportFragmentManager().findFragmentByTag("activeFragment") instanceof StayFragment);
        final StayFragment stay = (StayFragment) main.getSupportFragmentManager().findFragmentByTag("activeFragment");
        // The capacity text fills only once the shop is loaded, so the fragment is returned ready
        // for clicks.
        await(() -> stay.capacityText != null && stay.capacityText.getText().length() > 0);
        return stay;
    }
}
