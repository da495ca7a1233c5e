/*
 * Starts the app by hand inside a Robolectric test. StandInServer is started and Picasso's
 * provider registered before MainActivity is built, and an optional login comes first. The
 * resulting screen, any showing dialog and a PNG of the window are then reported. print and idle
 * are package-visible so ArCameraExample can reuse them. NATIVE graphics mode lets drawing produce
 * real pixels for the PNG.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.io.File;
import java.io.FileOutputStream;

import me.melnedor.base.ScreenTestSupport;
import me.melnedor.base.container.main.MainActivity;

import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/**
 * The README's start command (not part of the test run): starts the stand-in backend, lets
 * Robolectric create the Application from the manifest and launch MainActivity, logged in with
 * -Dstart.email / -Dstart.password when given, and prints what the screen shows: its visible
 * texts, and a PNG of the window (target/start-screen.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        StandInServer standIn = StandInServer.start(StandInServer.DEFAULT_PORT);
        // Robolectric creates no content provider on its own; Picasso reads its context from its own.
        Robolectric.setupContentProvider(PicassoProvider.class, "me.melnedor.cbre.boulevard.com.squareup.picasso");
        try {
            // Login runs only when -Dstart.email is non-empty, and its result is printed as logIn
            // returns it.
            String email = System.getProperty("start.email", "");
            if (!email.isEmpty()) {
                System.out.println("-- login " + email + ": " + ScreenTestSupport.logIn(email, System.getProperty("start.password", "")));
            }
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            idle();
            // With no user (or a redirect) MainActivity hands over to another screen: show that one.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (activity.isFinishing() && next != null) {
                Class<? extends Activity> screen =
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // The latest dialog is taken before the next screen is built, since that screen
                // could show its own dialog and replace it as latest.
                Dialog versionDialog = ShadowDialog.getLatestDialog();
                // The started intent is replayed into a new activity of the class it names, so the
                // screen printed is the one the launch leads to.
                activity = Robolectric.buildActivity(screen, next).setup().get();
                idle();
                if (versionDialog != null) {
                    print("dialog", versionDialog.getWindow().getDecorView());
                }
            }
            System.out.println("== " + activity.getClass().getName());
            print("screen", activity.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Only a dialog that is still showing is printed.
            if (dialog != null && dialog.isShowing()) {
                print("dialog", dialog.getWindow().getDecorView());
            }
            savePng(activity.getWindow().getDecorView(), new File("target/start-screen.png"));
        } finally {
            standIn.stop();
        }
    }

    static void print(String what, View root) {
        System.out.println("-- " + what + ":");
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A hidden view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static void savePng(View root, File file) {
        try {
            // A view not laid out has width or height 0, which createBitmap rejects, so each side
            // is at least 1 pixel.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                    Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("-- window: " + file.getPath());
        } catch (Throwable e) {
            System.out.println("-- window: no PNG (" + e + ")");
        }
    }

    static void idle() {
        // Runs all tasks queued on the main looper, then sleeps 10 ms so background threads can
        // post more; an interrupt restores the thread's flag instead of failing.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
