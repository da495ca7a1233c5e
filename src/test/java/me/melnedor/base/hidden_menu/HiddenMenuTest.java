/*
 * Checks the hidden developer menu in MainActivity with a logged-in user. HiddenMenuFragment keeps
 * its tap clock and the shown menu in statics, so the test resets the clock, taps twelve times to
 * show that nothing opens, and then taps a thirteenth time. Next it uses the menu's buttons:
 * sending the database, the parameters screen and the log viewer.
 */
package me.melnedor.base.hidden_menu;

import static me.melnedor.base.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import me.melnedor.base.ScreenTestSupport.LoggedIn;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.hidden_menu.logger.LogViewerFragment;
import me.melnedor.base.hidden_menu.params.AppParamsFragment;
import me.melnedor.cbre.boulevard.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The hidden developer menu: thirteen quick taps open it; it sends the database, and shows the
 * app's parameters and the log viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenMenuTest {

    /**
     * The application whose string resources the parameters text is checked against.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Test
    public void thirteenTapsOpenTheMenuWithItsParamsAndLogger() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tap clock is static, so it is reset to keep taps from other tests out of the count.
        HiddenMenuFragment.lastTapTime = 0;
        for (int i = 0; i < 12; i++) {
            HiddenMenuFragment.registerTap(main);
        }
        // Lets pending work run before checking that twelve taps left no menu fragment.
        await(() -> true);
        assertNull(main.getSupportFragmentManager().findFragmentByTag("HiddenMenuFragmentTag"));
        HiddenMenuFragment.registerTap(main);
        await(() -> main.getSupportFragmentManager().findFragmentByTag("HiddenMenuFragmentTag") instanceof HiddenMenuFragment);
        // The static instance is used to reach the menu's view.
        HiddenMenuFragment menu = HiddenMenuFragment.instance;

        // the exported database is shared through the app's provider: a file:// link may not leave it
        menu.getView().findViewById(R.id.send_bbdd).performClick();
        // The started intent is a wrapper, and the actual send intent is inside it under
        // EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        menu.getView().findViewById(R.id.open_app_params).performClick();
        await(() -> shown(main) instanceof AppParamsFragment && shown(main).getView() != null);
        String params = ((TextView) shown(main).getView().findViewById(R.id.params_text)).getText().toString();
        assertTrue(params, params.contains(app.getString(R.string.center_name)));
        assertTrue(params, params.contains(app.getString(R.string.URL_BASE_V2)));

        // Pops back to the menu, then reads the static instance again for its current view.
        main.getSupportFragmentManager().popBackStackImmediate();
        HiddenMenuFragment.instance.getView().findViewById(R.id.open_logger).performClick();
        await(() -> shown(main) instanceof LogViewerFragment);
    }

    /**
     * Sub-screens are found under the same tag as the menu, so this returns whichever fragment
     * holds it now.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("HiddenMenuFragmentTag");
    }
}
