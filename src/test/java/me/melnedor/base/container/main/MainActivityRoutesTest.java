/*
 * Checks how the program starts under Robolectric: the Application's container and notification
 * channels, then where MainActivity sends the user on launch. The cases are no user, each app
 * version status, a logged-in user's lower menu, a profile missing its marital status, and a tap
 * on a push notification. Each test gets a fresh StandInServer and the Picasso provider in setUp.
 * tearDown logs out through the process-wide ActivaPlayer.domain and clears the default
 * preferences, so no login or version status reaches the next test. The helpers push and
 * versionDialogText drive the messaging service and the version dialog, and idle pumps the main
 * looper between background steps.
 */
package me.melnedor.base.container.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenrezo.core.data.rest.entity.UserProfile;
import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import me.melnedor.base.ScreenTestSupport;
import me.melnedor.base.ActivaPlayer;
import me.melnedor.base.campaign.list.CampaignsListFragment;
import me.melnedor.base.login.LoginActivity;
import me.melnedor.base.navigation.club.UserDataActivity;
import me.melnedor.base.navigation.home.HomeContainerFragment;
import me.melnedor.base.navigation.promotions.PromotionsContainerFragment;
import me.melnedor.base.navigation.shops.ShopsFragment;
import me.melnedor.base.navigation.vip.VipFragment;
import me.melnedor.base.navigation.your_mall.YourMallFragment;
import me.melnedor.base.proposal.ProposalDetailsActivity;
import me.melnedor.base.services.FirebaseMessagingService;
import me.melnedor.cbre.boulevard.R;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The program start: the Application, then MainActivity's routes (login, version dialogs, the
 * lower menu), against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityRoutesTest {

    private Context app;
    private StandInServer standIn;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = StandInServer.start(StandInServer.DEFAULT_PORT);
        // Robolectric creates no content provider on its own; Picasso reads its context from its own.
        Robolectric.setupContentProvider(PicassoProvider.class, "me.melnedor.cbre.boulevard.com.squareup.picasso");
    }

    @After
    public void tearDown() {
        // The core's container outlives a test (one per process): the next test starts logged out.
        final AtomicReference<Object> done = new AtomicReference<>();
        // done ends up holding Boolean.TRUE on completion or the Throwable on error; either one
        // stops the wait below, since only null keeps it polling.
        ActivaPlayer.domain.userModule.logout(new EmptyCompletableObserver() {
            @Override
            public void onComplete() {
                done.set(Boolean.TRUE);
            }

            @Override
            public void onError(Throwable e) {
                done.set(e);
            }
        });
        // Polls for at most 10 seconds, running the main looper on each pass so the logout's
        // callbacks can reach done; if time runs out, teardown goes on without failing.
        long end = System.currentTimeMillis() + 10_000;
        while (done.get() == null && System.currentTimeMillis() < end) {
            idle();
        }
        // commit writes synchronously, so the cleared preferences (app_version_status among them)
        // are gone before the next test builds its activity; the server is stopped only after the
        // logout has run.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
        standIn.stop();
    }

    @Test
    public void theApplicationStartsWithItsContainerAndChannels() {
        assertNotNull(ActivaPlayer.domain);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("inout_noti_channel"));
        assertNotNull(notifications.getNotificationChannel("message_noti_channel"));
    }

    @Test
    public void withNoUserTheLoginScreenOpens() {
        // This test logs no one in and tearDown logged out the previous one, so MainActivity has
        // no user and must hand over to LoginActivity and finish itself.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExpiredOrOldVersionShowsItsDialog() {
        // Status 2 expects the expired message, 1 the old-version message and 0 no dialog at all;
        // each call launches a fresh MainActivity with that status saved.
        assertEquals(app.getString(R.string.appversion_expired), versionDialogText(2));
        assertEquals(app.getString(R.string.appversion_old), versionDialogText(1));
        assertNull(versionDialogText(0));
    }

    @Test
    public void loggedInEachLowerButtonOpensItsScreen() {
        assertEquals(Boolean.TRUE, ScreenTestSupport.logIn("ana@example.com", "secret1"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();

        // Expected screens in lower-menu order; VIP is added only when the activity reports
        // proposal entries, and raffles only when the modules_raffles resource is on.
        List<Class<?>> screens = new ArrayList<>();
        screens.add(HomeContainerFragment.class);
        screens.add(PromotionsContainerFragment.class);
        if (activity.hasProposalEntries()) {
            screens.add(VipFragment.class);
        }
        screens.add(ShopsFragment.class);
        screens.add(YourMallFragment.class);
        if (app.getResources().getBoolean(R.bool.modules_raffles)) {
            screens.add(CampaignsListFragment.class);
        }
        LinearLayout lowerMenu = activity.findViewById(R.id.lower_menu);
        // A check-zone button, when that module is on, adds one child that has no entry in
        // screens. For example, five screens plus check zone expects six children, and the loop
        // below clicks only the first five.
        int buttons = screens.size() + (app.getResources().getBoolean(R.bool.modules_check_zone) ? 1 : 0);
        assertEquals(buttons, lowerMenu.getChildCount());

        // Clicking from the last button back to the first ends on Home, and idle after each click
        // lets the fragment transaction run before the tag lookup.
        for (int i = screens.size() - 1; i >= 0; i--) {
            lowerMenu.getChildAt(i).performClick();
            idle();
            Fragment shown = activity.getSupportFragmentManager().findFragmentByTag("activeFragment");
            assertEquals(screens.get(i), shown.getClass());
        }
    }

    @Test
    public void aPushWithAProposalIsNotifiedAndItsTapOpensTheProposal() {
        ScreenTestSupport.logInWithCatalog("ana@example.com", "secret1");
        // The gcm.n.* extras carry a notification's title and body; proposal_id "100" is what the
        // tap must hand on to ProposalDetailsActivity.
        Notification push = push(new Intent().putExtra("google.message_id", "push-1").putExtra("gcm.n.e", "1")
                .putExtra("gcm.n.title", "Boulevard").putExtra("gcm.n.body", "Zapatos al 50%").putExtra("proposal_id", "100"),
                "Zapatos al 50%");

        Intent tap = shadowOf(push.contentIntent).getSavedIntent();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        Intent details = null;
        // For up to 10 seconds, each started activity is taken and dropped unless it is
        // ProposalDetailsActivity; idle runs between polls so the proposal lookup can finish.
        for (long end = System.currentTimeMillis() + 10_000; details == null && System.currentTimeMillis() < end; idle()) {
            Intent next = shadowOf(main).getNextStartedActivity();
            details = next != null && new ComponentName(app, ProposalDetailsActivity.class).equals(next.getComponent()) ? next : null;
        }
        assertNotNull(details);
        // The default of -1 would reveal a missing extra; 100 matches the proposal_id string sent
        // in the push, read back as a long.
        assertEquals(100, details.getLongExtra(ProposalDetailsActivity.PROPOSAL_ID_EXTRA, -1));

        // a push of data alone shows its message
        push(new Intent().putExtra("google.message_id", "push-2").putExtra("message", "Rebajas"), "Rebajas");
    }

    @Test
    public void aProfileWithoutMaritalStatusOpensTheUserData() {
        assertEquals(Boolean.TRUE, ScreenTestSupport.logIn("ana@example.com", "secret1"));
        UserProfile profile = ActivaPlayer.domain.userManager.userPreferences.getUserModel();
        profile.setMaritalStatus("");
        ActivaPlayer.domain.userManager.userPreferences.saveUser(profile);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(UserDataActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Hands the app a push as Play services does, a foreground c2dm broadcast, and waits for its
     * notification to show that text.
     */
    private Notification push(Intent message, String text) {
        // The push's extras are copied onto the RECEIVE broadcast, and setPackage limits delivery
        // to this app's receivers.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND).putExtras(message));
        Intent[] service = new Intent[1];
        // Robolectric records started services without running them, so the queue is drained until
        // a MESSAGING_EVENT intent appears; any other started service is consumed and skipped.
        ScreenTestSupport.await(() -> (service[0] = shadowOf((Application) app).getNextStartedService()) != null
                && "com.google.firebase.MESSAGING_EVENT".equals(service[0].getAction()));
        Robolectric.buildService(FirebaseMessagingService.class, service[0]).create().startCommand(0, 1);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification[] shown = new Notification[1];
        ScreenTestSupport.await(() -> {
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                // String.valueOf turns a missing content text into "null" instead of throwing, so
                // notifications without text are passed over; when several match, the last one
                // scanned is kept.
                if (text.equals(String.valueOf(shadowOf(notification).getContentText()))) {
                    shown[0] = notification;
                }
            }
            return shown[0] != null;
        });
        return shown[0];
    }

    /** The message of the dialog MainActivity shows for that version status, or null for none. */
    private String versionDialogText(int status) {
        // commit rather than apply, so the status is stored before MainActivity reads it during
        // setup.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("app_version_status", status).commit();
        // Without the reset, a dialog from an earlier call would still be the latest one, and
        // status 0 could never return null.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        return message.getText().toString();
    }

    /**
     * Runs every task queued on the main looper, then sleeps 10 ms so background threads can post
     * more work for the next call; an interrupt is re-flagged instead of thrown.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
