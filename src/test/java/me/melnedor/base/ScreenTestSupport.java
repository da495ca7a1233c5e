/*
 * Helpers for the app's screen tests, all going through ActivaPlayer.domain so they reach the same
 * container the screens use. logIn and logOut turn a module callback into a blocking call: the
 * answer is stored in an AtomicReference, and await runs until it is set. logInWithCatalog adds
 * the device setup the screens need, plus a catalog sync. LoggedIn is a JUnit rule that wraps each
 * test in one StandInServer run, logging in before the test and out after it.
 */
package me.melnedor.base;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.TextView;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;
import com.zenrezo.core.domain.interactor.EmptySingleObserver;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import com.squareup.picasso.PicassoProvider;

import standin.StandInServer;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests of the app's screens share: a user logged in through the user module with the
 * catalog synced from the stand-in backend, waiting for work that ends on the main thread, and the
 * message of the dialog shown last.
 */
public final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** Logs in through the app's user module, as the login screen does: its answer, or the error. */
    public static Object logIn(String email, String password) {
        // Holds either the Boolean answer or the Throwable; null means there is no answer yet.
        final AtomicReference<Object> login = new AtomicReference<>();
        ActivaPlayer.domain.userModule.login(email, password, new EmptySingleObserver<Boolean>() {
            @Override
            public void onSuccess(Boolean registered) {
                login.set(registered);
            }

            @Override
            public void onError(Throwable e) {
                login.set(e);
            }
        });
        // Waits until either callback has stored something; a success delivering null would never
        // end the wait, and await would time out.
        await(() -> login.get() != null);
        return login.get();
    }

    public static void logInWithCatalog(String email, String password) {
        // Robolectric creates no content provider on its own; Picasso reads its context from its own.
        Robolectric.setupContentProvider(PicassoProvider.class, "me.melnedor.cbre.boulevard.com.squareup.picasso");
        // a device with a camera, for the QR readers
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Object login = logIn(email, password);
        // The assertion message is the login result itself, so a failed login prints its error.
        assertFalse(String.valueOf(login), login instanceof Throwable);
        final AtomicReference<Object> sync = new AtomicReference<>();
        // loadCatalog(true, ...) syncs the catalog, and a sync error fails the test the same way.
        ActivaPlayer.domain.catalogModule.loadCatalog(true, new EmptyCompletableObserver() {
            @Override
            public void onComplete() {
                sync.set(Boolean.TRUE);
            }

            @Override
            public void onError(Throwable e) {
                sync.set(e);
            }
        });
        await(() -> sync.get() != null);
        assertFalse(String.valueOf(sync.get()), sync.get() instanceof Throwable);
    }

    /** Logs out through the user module, so the next test starts with no user. */
    /** For each test: the stand-in server running and Ana logged in with the catalog; after it, logged out and stopped. */
    public static final class LoggedIn extends ExternalResource {
        private StandInServer standIn;

        @Override
        protected void before() throws Throwable {
            // The server is started before logging in, because the login reaches it.
            standIn = StandInServer.start(StandInServer.DEFAULT_PORT);
            logInWithCatalog("ana@example.com", "secret1");
        }

        @Override
        protected void after() {
            // Logs out while the server still runs, then stops it, so the next test's before() can
            // start a new server on the same port.
            logOut();
            standIn.stop();
        }
    }

    public static void logOut() {
        final AtomicReference<Object> logout = new AtomicReference<>();
        ActivaPlayer.domain.userModule.logout(new EmptyCompletableObserver() {
            @Override
            public void onComplete() {
                logout.set(Boolean.TRUE);
            }

            @Override
            public void onError(Throwable e) {
                logout.set(e);
            }
        });
        await(() -> logout.get() != null);
    }

    /** Runs the main looper until the condition holds (ten seconds at most). */
    public static void await(BooleanSupplier condition) {
        // Waits at most ten seconds, polling every 20 ms and idling the main looper on each pass
        // so callbacks posted there can run.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // On timeout the message includes any dialog still showing.
                throw new AssertionError("timed out waiting; dialog shown: " + dialogMessage());
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The message of the dialog shown last, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is no longer showing counts as none.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // android.R.id.message is the message view of framework alert dialogs; a dialog without
        // one gives null.
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** Waits for a dialog with that message. */
    public static void awaitDialog(String message) {
        // message must not be null, since equals is called on it.
        await(() -> message.equals(dialogMessage()));
    }
}
