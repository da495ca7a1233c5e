/*
 * Runs the signed-in profile screens with Robolectric against a StandInServer that is started and
 * stopped around each test. The screens and the helpers share the static ActivaPlayer.domain
 * modules. The login and fetch calls report through callbacks, so logIn and user() poll with
 * waitUntil until a token or a fetched user appears. Each test drives the views directly: it
 * enters invalid input, checks the field errors, then enters valid input and confirms the result
 * on the server or through a finishing activity.
 */
package me.melnedor.base.navigation.club;

import static me.melnedor.base.login.AccountJobsTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.zenrezo.core.domain.interactor.EmptySingleObserver;
import com.zenrezo.core.domain.model.User;

import com.squareup.picasso.PicassoProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicReference;

import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.navigation.club.child.ChildRegisterActivity;
import me.melnedor.base.privacy.PoliciesAndPermissionsAcceptanceActivity;
import me.melnedor.base.privacy.PrivacyPoliciesActivity;
import me.melnedor.base.profile.PasswordChangeActivity;
import me.melnedor.base.profile.PasswordRecoverActivity;
import me.melnedor.base.support.FaqActivity;
import me.melnedor.base.support.SupportActivity;
import me.melnedor.cbre.boulevard.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The profile jobs of a signed-in user against the stand-in server: complete and edit the profile,
 * change and recover the password, consents, settings, a child's form, FAQ and support, and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Started on the default port before each test and stopped after it.
     */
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

    private static void logIn(String email, String password) {
        // The login reports to a no-op observer, so success is detected only through the token
        // polled next.
        ActivaPlayer.domain.userModule.login(email, password, new EmptySingleObserver<Boolean>());
        waitUntil(() -> ActivaPlayer.domain.userModule.getUserToken() != null);
    }

    private static User user() {
        // The AtomicReference carries the user out of the callback. fetchUser(true) forces a
        // server read, so the assertions see what the server stored.
        AtomicReference<User> user = new AtomicReference<>();
        ActivaPlayer.domain.userModule.fetchUser(true, new EmptySingleObserver<User>() {
            @Override
            public void onSuccess(User value) {
                user.set(value);
            }
        });
        waitUntil(() -> user.get() != null);
        return user.get();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void completeProfileValidatesThenSavesAndOpensTheMainScreen() {
        logIn("ana@example.com", "secret1");
        UserDataActivity screen = Robolectric.buildActivity(UserDataActivity.class, UserDataActivity.createIntent(app())).setup().get();
        // Edits are made only after the presenter has loaded the user.
        waitUntil(() -> screen.presenter.user != null);

        // A two-letter name and a four-digit postal code each produce a field error, and nothing
        // is saved.
        screen.nameEdit.setText("Al");
        screen.zipCodeEdit.setText("2801");
        screen.saveButton.performClick();
        assertNotNull(screen.nameEdit.getError());
        assertEquals("El código postal debe tener 5 dígitos", screen.zipCodeEdit.getError().toString());

        screen.nameEdit.setText("Alicia");
        screen.zipCodeEdit.setText("28010");
        screen.saveButton.performClick();

        // A valid save opens MainActivity, and a fresh fetch shows the server kept the new name.
        waitUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("Alicia", user().name);
    }

    @Test
    public void editProfileAsksPhoneAndVatWhenRequiredThenSaves() {
        logIn("ana@example.com", "secret1");
        // The intent is built with the flags true and false.
        Intent intent = ProfileEditActivity.createIntent(app(), true, false);
        ProfileEditActivity screen = Robolectric.buildActivity(ProfileEditActivity.class, intent).setup().get();
        waitUntil(() -> screen.presenter.user != null);

        // An empty save marks both the phone and the id fields as errors.
        screen.saveButton.performClick();
        assertNotNull(screen.phoneEdit.getError());
        assertNotNull(screen.idEdit.getError());

        screen.phoneEdit.setText("600000000");
        screen.idEdit.setText("12345678Z");
        screen.saveButton.performClick();
        // The screen finishes only after a valid save, and the phone is then read back from the
        // server.
        waitUntil(screen::isFinishing);
        assertEquals("600000000", user().phoneNumber);
    }

    @Test
    public void changePasswordChecksLengthAndMatchThenSaves() {
        logIn("ana@example.com", "secret1");
        PasswordChangeActivity screen = Robolectric.buildActivity(PasswordChangeActivity.class).setup().get();
        // "abc" is too short and differs from its confirmation, so both fields get errors and the
        // presenter never becomes busy.
        screen.newPasswordInput.setText("abc");
        screen.confirmPasswordInput.setText("abd");
        screen.changeButton.performClick();
        assertNotNull(screen.newPasswordInput.getError());
        assertNotNull(screen.confirmPasswordInput.getError());
        assertFalse(screen.presenter.busy);

        screen.newPasswordInput.setText("secret9");
        screen.confirmPasswordInput.setText("secret9");
        // Matching passwords are accepted; the screen finishes with RESULT_OK.
        screen.changeButton.performClick();
        waitUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void recoverPasswordReportsAnUnknownEmailAndConfirmsAKnownOne() {
        // No login is needed here. An unknown address ends with busy false, succeeded false, and
        // the screen still open.
        Intent intent = PasswordRecoverActivity.createIntent(app(), "nobody@example.com");
        PasswordRecoverActivity screen = Robolectric.buildActivity(PasswordRecoverActivity.class, intent).setup().get();
        screen.resetButton.performClick();
        waitUntil(() -> !screen.presenter.busy);
        assertFalse(screen.presenter.succeeded);
        assertFalse(screen.isFinishing());

        screen.emailInput.setText("ana@example.com");
        screen.resetButton.performClick();
        waitUntil(() -> screen.presenter.succeeded);
        ((AlertDialog) me.melnedor.base.common.AppHelpers.shownDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void settingsKeepSubOptionsInStepAndSave() {
        logIn("ana@example.com", "secret1");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        waitUntil(() -> screen.presenter.user != null);
        // The sub-option starts checked for this user.
        assertTrue(screen.notifyOnceOption.checkBox.isChecked());

        // Turning notifications off disables and unchecks the sub-option in the same step.
        screen.notificationsCheckBox.setChecked(false);
        assertFalse(screen.notifyOnceOption.checkBox.isEnabled());
        assertFalse(screen.notifyOnceOption.checkBox.isChecked());
        screen.communicationsCheckBox.setChecked(true);
        screen.saveButton.performClick();

        // The screen finishes right after the save, and the local preference is already false; its
        // default of true would fail if nothing were written.
        assertTrue(screen.isFinishing());
        assertFalse(app().getSharedPreferences("persistent_preferences", Context.MODE_PRIVATE)
                .getBoolean("notify_at_center", true));
        // The communications consent reaches the server, so the test polls until it shows on a
        // fresh fetch.
        waitUntil(() -> user().acceptedEmailCommunications);
    }

    @Test
    public void aChildFormKeepsItsChoicesWhenTheAppIsLeftAndResumed() {
        ActivityController<ChildRegisterActivity> form = Robolectric.buildActivity(ChildRegisterActivity.class).setup();
        // A date is chosen, then the form goes through a stop and restart without being recreated.
        // The chosen birth date must survive.
        form.get().onDateSelected(Calendar.getInstance());

        form.pause().stop().restart().start().resume();

        assertNotNull(form.get().birthDate);
    }

    @Test
    public void faqOpensSupportWhichSendsTheMessage() {
        logIn("ana@example.com", "secret1");
        FaqActivity faq = Robolectric.buildActivity(FaqActivity.class).setup().get();
        faq.findViewById(R.id.help_button).performClick();
        // The help button starts SupportActivity, and that screen is then built from the same
        // intent.
        Intent support = shadowOf(faq).getNextStartedActivity();
        assertEquals(SupportActivity.class.getName(), support.getComponent().getClassName());

        SupportActivity screen = Robolectric.buildActivity(SupportActivity.class, support).setup().get();
        // An empty message is refused with a field error.
        screen.sendButton.performClick();
        assertNotNull(screen.messageInput.getError());

        screen.messageInput.setText("La puerta norte no abre");
        screen.sendButton.performClick();
        // After the message is sent, the dialog's positive button is clicked and the main looper
        // idled, so the screen finishes.
        waitUntil(() -> screen.messageSent);
        ((AlertDialog) me.melnedor.base.common.AppHelpers.shownDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void consentsOfTheProfileAreLoadedAndSaved() {
        logIn("ana@example.com", "secret1");
        // The intent carries the user's e-mail and the flag true.
        Intent intent = PoliciesAndPermissionsAcceptanceActivity.createIntent(app(), "ana@example.com", true);
        PoliciesAndPermissionsAcceptanceActivity screen =
                Robolectric.buildActivity(PoliciesAndPermissionsAcceptanceActivity.class, intent).setup().get();
        waitUntil(() -> screen.user != null);
        // In this mode the privacy checkbox is hidden and the save button shown.
        assertEquals(View.GONE, screen.privacyCheck.getVisibility());
        assertEquals(View.VISIBLE, screen.saveButton.getVisibility());

        screen.locationForAnalysisCheck.setChecked(true);
        screen.saveButton.performClick();
        // Polls until the server copy of the user has the location consent set.
        waitUntil(() -> user().acceptedLocationForAnalysis);
    }

    @Test
    public void privacyPolicyLoadsTheCentresPage() throws IOException {
        logIn("ana@example.com", "secret1");
        // the main screen loads the centre's data, its policies URL among them
        Robolectric.buildActivity(MainActivity.class).setup();
        // Port 8089 shows the URL came from the server and not from a default.
        waitUntil(() -> ActivaPlayer.domain.appModule.getPrivacyPolicyUrl().getPort() == 8089);
        PrivacyPoliciesActivity screen = Robolectric.buildActivity(PrivacyPoliciesActivity.class).setup().get();
        // The WebView's last loaded URL must be the server's page, and opening it directly returns
        // the heading.
        String url = shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8089/policies.html", url);
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>Política de privacidad</h1>"));
        }
    }

    @Test
    public void logoutFromTheProfileMenuEndsTheSession() {
        logIn("ana@example.com", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper settles the main screen before its menu is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clickMenuItem(R.id.menu_button_view_profile);
        waitUntil(() -> profile(main.getSupportFragmentManager()) != null);
        ProfileFragment profile = profile(main.getSupportFragmentManager());
        // The menu actions are used only once the fragment has its presenter.
        waitUntil(() -> profile.presenter != null);

        shadowOf(main).clickMenuItem(R.id.profile_options_log_out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Answering no keeps the session, so the token is still set.
        dialog.findViewById(R.id.logout_no).performClick();
        assertNotNull(ActivaPlayer.domain.userModule.getUserToken());

        shadowOf(main).clickMenuItem(R.id.profile_options_log_out);
        ShadowDialog.getLatestDialog().findViewById(R.id.logout_yes).performClick();
        // Answering yes clears the token and finishes the main screen.
        waitUntil(() -> ActivaPlayer.domain.userModule.getUserToken() == null);
        waitUntil(main::isFinishing);
    }

    /**
     * Searches depth first through each fragment and its child fragment manager. It returns the
     * first ProfileFragment found, or null.
     */
    private static ProfileFragment profile(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            if (fragment instanceof ProfileFragment) {
                return (ProfileFragment) fragment;
            }
            ProfileFragment child = profile(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
