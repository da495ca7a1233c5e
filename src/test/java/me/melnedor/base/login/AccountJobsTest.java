/*
 * Runs the login screens as a user would, against a StandInServer started for each test. It covers
 * an email lookup that leads to a password, renew or consents screen, registration after the
 * consents, guest mode, a Facebook result and a session deep link. The tests read the fragment
 * tagged active_fragment to see which step LoginActivity shows, type into its public fields and
 * click its buttons. waitUntil pumps the main looper until the next activity is queued or the
 * token held in ActivaPlayer.domain changes; it is public and static, and ProfileJobsTest uses it
 * too.
 */
package me.melnedor.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.facebook.login.LoginManager;
import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.ScreenTestSupport;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.privacy.PoliciesAndPermissionsAcceptanceActivity;
import me.melnedor.cbre.boulevard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/**
 * The account jobs as a user runs them, from the login screen against the stand-in server:
 * email login of a registered, an unknown and a must-renew account, register after the consents,
 * guest mode, Facebook sign-in, and the session link.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private StandInServer standIn;

    @Before
    public void setUp() throws IOException {
        // the host installs the manifest's providers; Robolectric leaves them to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
        standIn = StandInServer.start(StandInServer.DEFAULT_PORT);
    }

    @After
    public void tearDown() {
        standIn.stop();
    }

    /**
     * Checks the condition first, so one that already holds returns without pumping. Otherwise
     * each pass runs the main looper and sleeps 10 ms, and after 15 seconds the test fails with
     * "timed out". An interrupt during the sleep becomes an AssertionError.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Fragment active(LoginActivity activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("active_fragment");
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so waitUntil's check and the assertion
     * after it read the same intent.
     */
    private static Intent started(android.app.Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /**
     * Builds a new LoginActivity, types the email into the LoginFragment it shows first and
     * presses login. The outcome is left to the caller, since it may be an inline error or a later
     * screen.
     */
    private LoginActivity enterEmail(String email) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment login = (LoginFragment) active(activity);
        login.emailField.setText(email);
        login.getView().findViewById(R.id.login_button).performClick();
        return activity;
    }

    @Test
    public void registeredEmailAsksThePasswordThenOpensTheMainScreen() {
        LoginActivity activity = enterEmail("ana@example.com");
        waitUntil(() -> active(activity) instanceof RegisterFragment);
        RegisterFragment password = (RegisterFragment) active(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // For a registered account, RegisterFragment serves as a password-only screen with the
        // confirm field hidden; the idle before the check runs any pending main-thread work.
        assertEquals(View.GONE, password.confirmPasswordField.getVisibility());

        password.passwordField.setText("secret1");
        password.getView().findViewById(R.id.register_button).performClick();

        waitUntil(() -> started(activity) != null);
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
        assertNotNull(ActivaPlayer.domain.userModule.getUserToken());
    }

    @Test
    public void wrongEmailFormatIsRejectedAndUnknownEmailOpensTheConsents() {
        LoginActivity activity = enterEmail("not an email");
        // The format check runs on the click itself, so the error is set without any waiting.
        assertNotNull(((LoginFragment) active(activity)).emailField.getError());

        LoginFragment login = (LoginFragment) active(activity);
        login.emailField.setText("new@example.com");
        login.getView().findViewById(R.id.login_button).performClick();

        waitUntil(() -> started(activity) != null);
        Intent consents = started(activity);
        assertEquals(PoliciesAndPermissionsAcceptanceActivity.class.getName(), consents.getComponent().getClassName());
        // The unknown address is handed on under email_key to the consents screen.
        assertEquals("new@example.com", consents.getStringExtra("email_key"));
    }

    @Test
    public void accountThatMustRenewSetsANewPasswordTwiceThenLogsInWithIt() {
        LoginActivity activity = enterEmail("old@example.com");
        waitUntil(() -> active(activity) instanceof RegisterFragment);
        RegisterFragment renew = (RegisterFragment) active(activity);
        shadowOf(Looper.getMainLooper()).idle();
        // An account that must renew gets the confirm field and loses the forgotten-password link.
        assertEquals(View.VISIBLE, renew.confirmPasswordField.getVisibility());
        assertEquals(View.GONE, renew.forgotPasswordText.getVisibility());

        renew.passwordField.setText("renewed");
        renew.confirmPasswordField.setText("renewed");
        renew.getView().findViewById(R.id.register_button).performClick();
        waitUntil(() -> started(activity) != null);
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());

        // Logging out first means the registration below runs without a session, so its failure
        // shows as the token staying null.
        ScreenTestSupport.logOut();
        // renewed, it is an ordinary account: registering it again fails
        PoliciesAndPermissionsAcceptanceActivity consents = Robolectric.buildActivity(PoliciesAndPermissionsAcceptanceActivity.class,
                PoliciesAndPermissionsAcceptanceActivity.createIntent(RuntimeEnvironment.getApplication(), "old@example.com", false)).setup().get();
        consents.privacyCheck.setChecked(true);
        consents.continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RegisterFragment register = (RegisterFragment) consents.getSupportFragmentManager().findFragmentByTag("active_fragment");
        register.passwordField.setText("taken");
        register.confirmPasswordField.setText("taken");
        register.getView().findViewById(R.id.register_button).performClick();
        // isRequestInFlight turning false marks that the register request has returned; the null
        // token then shows it failed, since the renewed address is now an ordinary account.
        waitUntil(() -> !register.presenter.isRequestInFlight);
        assertNull(ActivaPlayer.domain.userModule.getUserToken());

        // ScreenTestSupport.logIn returns Boolean.TRUE on success and a Throwable on failure: the
        // old password secret2 is now refused and renewed is accepted.
        assertTrue(ScreenTestSupport.logIn("old@example.com", "secret2") instanceof Throwable);
        assertEquals(Boolean.TRUE, ScreenTestSupport.logIn("old@example.com", "renewed"));
    }

    @Test
    public void consentsThenRegisterOpensTheMainScreen() {
        Intent intent = PoliciesAndPermissionsAcceptanceActivity.createIntent(RuntimeEnvironment.getApplication(), "carla@example.com", false);
        PoliciesAndPermissionsAcceptanceActivity consents =
                Robolectric.buildActivity(PoliciesAndPermissionsAcceptanceActivity.class, intent).setup().get();

        // the privacy box is required
        consents.continueButton.performClick();
        // Continuing without the privacy box sets an error on it and adds no fragment.
        assertNotNull(consents.privacyCheck.getError());
        assertNull(consents.getSupportFragmentManager().findFragmentByTag("active_fragment"));

        consents.privacyCheck.setChecked(true);
        consents.locationForOffersCheck.setChecked(true);
        consents.continueButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The analysis flag is read with a default of true, so false means it was written as
        // unchecked, not merely absent.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(consents).getBoolean("location_for_offers_permission", false));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(consents).getBoolean("location_for_analysis_permission", true));

        RegisterFragment register = (RegisterFragment) consents.getSupportFragmentManager().findFragmentByTag("active_fragment");
        // Three characters are rejected on the password field. Four pass the length check, so
        // "abcd" with "abce" then fails only on the confirmation.
        register.passwordField.setText("abc");
        register.getView().findViewById(R.id.register_button).performClick();
        assertNotNull(register.passwordField.getError());

        register.passwordField.setText("abcd");
        register.confirmPasswordField.setText("abce");
        register.getView().findViewById(R.id.register_button).performClick();
        assertNotNull(register.confirmPasswordField.getError());

        register.confirmPasswordField.setText("abcd");
        register.getView().findViewById(R.id.register_button).performClick();

        // The started intent's class is not checked here; the token being set shows the
        // registration logged in.
        waitUntil(() -> started(consents) != null);
        assertNotNull(ActivaPlayer.domain.userModule.getUserToken());
    }

    @Test
    public void guestModeLogsInWithTheAnonymousAccount() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginFragment login = (LoginFragment) active(activity);
        // The skip button asks first; AppHelpers.shownDialog holds the prompt it showed, and its
        // positive button accepts guest mode.
        login.skipButton.performClick();
        AlertDialog prompt = (AlertDialog) me.melnedor.base.common.AppHelpers.shownDialog;
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Right after accepting, RegisterFragment is the active step, and MainActivity is queued
        // only later.
        assertTrue(active(activity) instanceof RegisterFragment);
        waitUntil(() -> started(activity) != null);
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(ActivaPlayer.domain.userModule.isAnonymousUser());

        // the guest's profile is complete: the main screen opens Home, with the weather header
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waiting for the weather header's user-name view shows that Home opened for the guest
        // rather than a profile screen.
        waitUntil(() -> main.findViewById(R.id.weather_data_user_name) != null);

        // Promociones asks the guest to register instead
        ((LinearLayout) main.findViewById(R.id.lower_menu)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.login_register_for_content_text), ScreenTestSupport.dialogMessage());
        // Logging out keeps the anonymous session from reaching later tests.
        ScreenTestSupport.logOut();
    }

    @Test
    public void sessionLinkWithTheSavedTokenClosesTheSession() {
        LoginActivity activity = enterEmail("ana@example.com");
        waitUntil(() -> active(activity) instanceof RegisterFragment);
        RegisterFragment password = (RegisterFragment) active(activity);
        password.passwordField.setText("secret1");
        password.getView().findViewById(R.id.register_button).performClick();
        waitUntil(() -> started(activity) != null);
        String token = ActivaPlayer.domain.userModule.getUserToken();

        Intent other = new Intent(Intent.ACTION_VIEW, Uri.parse("boulevardsession://session?token=other"));
        // onNewIntent is called directly with the link; a token that differs from the saved one
        // leaves the session in place.
        activity.onNewIntent(other);
        assertEquals(token, ActivaPlayer.domain.userModule.getUserToken());

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("boulevardsession://session?token=" + token));
        activity.onNewIntent(link);
        // The matching token closes the session, which shows as the token going back to null.
        waitUntil(() -> ActivaPlayer.domain.userModule.getUserToken() == null);
    }

    @Test
    public void facebookTokenSignsIn() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent result = new Intent().putExtra(LoginManager.EXTRA_ACCESS_TOKEN, "fb-token-1");
        // Replays the result the Facebook login would return, with its access token extra; sign-in
        // then uses it and keeps it in preferences under fb_token.
        activity.onActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK, result);

        waitUntil(() -> started(activity) != null);
        assertEquals(MainActivity.class.getName(), started(activity).getComponent().getClassName());
        assertNotNull(ActivaPlayer.domain.userModule.getUserToken());
        assertEquals("fb-token-1", ActivaPlayer.domain.userModule.userPreferences.prefs.getString("fb_token", null));
    }
}
