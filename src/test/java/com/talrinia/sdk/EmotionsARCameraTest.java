/*
 * Opens EmotionsARCamera as a caller would, with a collection extra. It feeds the camera image
 * frames through VideoCaptureConsumerHub and checks what StandInServer's recognition answers
 * produce. The checks cover the tracked item and its contents, the intents their touch actions
 * start, and the tracking events recorded in ArRecognitionBackend.EVENTS. setUp nulls the SDK
 * singletons so each activity builds its own. open, show and showPoster chain the usual steps, and
 * await polls with a timeout while idling the main looper.
 */
package com.talrinia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.daltenix.CraftARSDK;
import com.daltenix.DalteNixCloudRecognition;
import com.daltenix.DalteNixContent;
import com.daltenix.DalteNixContentBase;
import com.daltenix.DalteNixItemAR;
import com.daltenix.DalteNixTracking;
import com.daltenix.VideoCaptureConsumerHub;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.ArRecognitionBackend;
import standin.StandInServer;

/**
 * The AR camera as a caller starts it: recognition of the camera's frames through the stand-in
 * service, the item's contents and their actions, and the tracking events. The SDK's native
 * renderer and tracker are not here: Robolectric instruments com.daltenix, which makes their
 * native calls do nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.daltenix")
public class EmotionsARCameraTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_PORT);
        // the SDK's singletons outlive a test
        CraftARSDK.instance = null;
        VideoCaptureConsumerHub.instance = null;
        DalteNixCloudRecognition.instance = null;
        DalteNixTracking.instance = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static EmotionsARCamera open() {
        // The collection token given here is the one checked later as the recognition collection
        // and as the event's collection.
        Intent intent = new Intent().putExtra(EmotionsARCamera.EXTRA_PHOTO_COLLECTION, "boulevard-emotions");
        EmotionsARCamera camera = Robolectric.buildActivity(EmotionsARCamera.class, intent).setup().get();
        // Idling runs the work the activity posted during setup before the test inspects its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return camera;
    }

    /** Hands the camera a frame showing the picture and waits for its search to be answered. */
    private static void show(EmotionsARCamera camera, String picture) throws Exception {
        // The frame is the raw bytes of an image file, read from a path relative to the working
        // directory.
        VideoCaptureConsumerHub.Instance().newFrame(Files.readAllBytes(Paths.get(picture)));
        // Waits until the search controller stops searching, then idles so that the answer is
        // applied on the main thread.
        await(() -> !camera.cloudRecognition.getSearchController().mSearching);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Shows the camera the poster the stand-in holds; returns the item tracked. */
    private static DalteNixItemAR showPoster(EmotionsARCamera camera) throws Exception {
        show(camera, "stubs/standin/ar-poster.png");
        // Takes the first tracked item, so it relies on recognition having added one.
        return DalteNixTracking.Instance().allItems().valueAt(0);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // This await fails inside the loop with "timed out", and sleeps before each idle.
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static DalteNixContent content(DalteNixItemAR item, String id) {
        // A linear search by mId that returns null when no content has that id; every content is
        // cast to DalteNixContent on the way.
        for (DalteNixContentBase content : item.getContents()) {
            if (((DalteNixContent) content).mId.equals(id)) {
                return (DalteNixContent) content;
            }
        }
        return null;
    }

    private static Map<String, String> scratchEvent() {
        // Read under the list's own monitor, so the stream sees a consistent list while events are
        // appended from other threads.
        synchronized (ArRecognitionBackend.EVENTS) {
            return ArRecognitionBackend.EVENTS.stream().filter(e -> "interact_scratch".equals(e.get("button"))).findFirst().orElse(null);
        }
    }

    @Test
    public void opensOnTheCollectionGiven() {
        EmotionsARCamera camera = open();

        assertEquals("boulevard-emotions", camera.cloudRecognition.mCollection.mToken);
        assertEquals(View.VISIBLE, camera.findViewById(ViewIds.emotionsar_close).getVisibility());
        // The restart-finder button is hidden until it is needed, and the close button is shown
        // from the start.
        assertEquals(View.GONE, camera.restartFinderButton.getVisibility());
        assertFalse(camera.isFinishing());
    }

    @Test
    public void withoutACollectionItFails() {
        // Only a user identifier and no collection, so creating the activity throws
        // IllegalArgumentException.
        Intent noCollection = new Intent().putExtra(EmotionsARCamera.EXTRA_USER_IDENTIFIER, "ana@example.com");

        assertThrows(IllegalArgumentException.class,
                () -> Robolectric.buildActivity(EmotionsARCamera.class, noCollection).create());
    }

    @Test
    public void aHeldImageYieldsItsItemWithItsContents() throws Exception {
        EmotionsARCamera camera = open();
        DalteNixItemAR item = showPoster(camera);

        assertEquals("poster", camera.lastItemId);
        List<String> contents = new ArrayList<>();
        for (DalteNixContentBase content : item.getContents()) {
            contents.add(content.getClass().getSimpleName() + " " + ((DalteNixContent) content).mId);
        }
        // The exact order is checked: one video followed by five image buttons, each listed by
        // class name and id.
        assertEquals(List.of("ContentVideo video", "ContentImageButton web", "ContentImageButton mail",
                "ContentImageButton call", "ContentImageButton play", "ContentImageButton scratch"), contents);
        assertEquals(2, content(item, "video").getWrapMode());
        // The scratch content is given a ScratchTouchListener for its touches.
        assertTrue(content(item, "scratch").mTouchEventListener instanceof ScratchTouchListener);
    }

    @Test
    public void anUnknownImageYieldsNoItem() throws Exception {
        EmotionsARCamera camera = open();
        show(camera, "src/test/resources/com/talrinia/sdk/unknown.png");

        // An image the service does not match leaves lastItemId null and tracks nothing.
        assertNull(camera.lastItemId);
        assertEquals(0, DalteNixTracking.Instance().allItems().size());
    }

    @Test
    public void contentActionsOpenTheirTargets() throws Exception {
        EmotionsARCamera camera = open();
        DalteNixItemAR item = showPoster(camera);

        // A TOUCH_UP fires a content's action. Each getNextStartedActivity call consumes one
        // started intent, so the checks follow the order of the touches.
        content(item, "web").setTouchEvent(DalteNixContent.ContentTouchEvent.TOUCH_UP);
        Intent web = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://boulevard.example/campaign", web.getDataString());
        content(item, "mail").setTouchEvent(DalteNixContent.ContentTouchEvent.TOUCH_UP);
        // The mail action's data holds the address as its scheme-specific part.
        assertEquals("info@boulevard.example", shadowOf(camera).getNextStartedActivity().getData().getSchemeSpecificPart());
        content(item, "call").setTouchEvent(DalteNixContent.ContentTouchEvent.TOUCH_UP);
        Intent call = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("+34911234567", call.getData().getSchemeSpecificPart());
        content(item, "play").setTouchEvent(DalteNixContent.ContentTouchEvent.TOUCH_UP);
        Intent video = shadowOf(camera).getNextStartedActivity();
        assertEquals(FullScreenVideoActivity.class.getName(), video.getComponent().getClassName());
        // The play button opens the video content's hyperlink in FullScreenVideoActivity, which
        // stays open when given that path.
        assertEquals(content(item, "video").mHyperlinkUrl, video.getStringExtra("EXTRA_VIDEO_PATH"));
        assertFalse(Robolectric.buildActivity(FullScreenVideoActivity.class, video).setup().get().isFinishing());
    }

    @Test
    public void trackingEventsReachTheStandIn() throws Exception {
        EmotionsARCamera camera = open();
        DalteNixItemAR item = showPoster(camera);

        // TOUCH_DOWN on the scratch content. The wait ends once the event has been recorded and
        // the content has also been removed from the item.
        content(item, "scratch").setTouchEvent(DalteNixContent.ContentTouchEvent.TOUCH_DOWN);
        await(() -> scratchEvent() != null && content(item, "scratch") == null);

        Map<String, String> event = scratchEvent();
        // The event carries the motion, the collection and the app's package name.
        assertEquals("poster-motion", event.get("motion"));
        assertEquals("boulevard-emotions", event.get("collection"));
        assertEquals(camera.getPackageName(), event.get("package"));
    }
}
