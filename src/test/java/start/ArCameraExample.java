/*
 * Drives the AR camera by hand inside a Robolectric test. It starts StandInServer on its default
 * port, builds EmotionsARCamera with collection and user extras, and prints its texts through
 * StartScreen.print. One frame is then read from a file and pushed to VideoCaptureConsumerHub, and
 * the search controller is polled until it stops searching. The finally block stops the server
 * even when a step throws.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixContentBase;
import com.daltenix.DalteNixItemAR;
import com.daltenix.DalteNixTracking;
import com.daltenix.VideoCaptureConsumerHub;
import com.talrinia.sdk.EmotionsARCamera;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/**
 * The README's AR example (not part of the test run): starts the stand-in server, starts the AR
 * SDK's camera EmotionsARCamera the way a caller does (its collection in EXTRA_PHOTO_COLLECTION),
 * prints what the screen shows, hands the camera stand-in one frame (the picture -Dar.picture,
 * by default a reference image of the stand-in's collection) and prints what was recognised.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "com.daltenix")
public class ArCameraExample {

    @Test
    public void start() throws Exception {
        StandInServer standIn = StandInServer.start(StandInServer.DEFAULT_PORT);
        try {
            // -Dar.collection chooses the collection; boulevard-emotions is used when it is not
            // set.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmotionsARCamera.class)
                    .putExtra(EmotionsARCamera.EXTRA_PHOTO_COLLECTION, System.getProperty("ar.collection", "boulevard-emotions"))
                    .putExtra(EmotionsARCamera.EXTRA_USER_IDENTIFIER, "ana@example.com");
            EmotionsARCamera camera = Robolectric.buildActivity(EmotionsARCamera.class, intent).setup().get();
            // Idling lets the camera finish work posted to the main looper before its screen is
            // printed.
            StartScreen.idle();
            System.out.println("== " + camera.getClass().getName() + " on collection " + camera.collectionId);
            StartScreen.print("screen", camera.getWindow().getDecorView());

            String picture = System.getProperty("ar.picture", "stubs/standin/ar-poster.png");
            System.out.println("-- camera frame: " + picture);
            VideoCaptureConsumerHub.Instance().newFrame(Files.readAllBytes(Paths.get(picture)));
            // Polls every 10 ms while mSearching is true, for at most 500 rounds, so the wait ends
            // after about five seconds even if recognition never completes.
            for (int i = 0; i < 500 && camera.cloudRecognition.getSearchController().mSearching; i++) {
                Thread.sleep(10);
            }
            StartScreen.idle();
            System.out.println("-- recognised item: " + camera.lastItemId);
            // Contents are listed only when an item was recognised; the first tracked item is
            // taken as that item.
            if (camera.lastItemId != null) {
                DalteNixItemAR item = DalteNixTracking.Instance().allItems().valueAt(0);
                for (DalteNixContentBase content : item.getContents()) {
                    System.out.println("   content " + ((DalteNixContent) content).mId + ": " + content.getClass().getSimpleName());
                }
            }
            // A recognition may start another screen; when it does, its class and extras are
            // printed.
            Intent opened = shadowOf(camera).getNextStartedActivity();
            if (opened != null) {
                System.out.println("-- opens " + opened.getComponent().getClassName() + " " + opened.getExtras());
            }
            StartScreen.print("screen", camera.getWindow().getDecorView());
        } finally {
            standIn.stop();
        }
    }
}
