/*
 * Calls QrCaptureActivity.onQRCodeRead directly with the QR text instead of scanning, then
 * inspects the dialog shown or the intent started. A new scanner is built for the second read, so
 * the first one's refusal cannot affect it. The started intent is then replayed into
 * VideoPlayerActivity to check that the player keeps running with it.
 */
package me.melnedor.base.qr;

import static me.melnedor.base.ScreenTestSupport.dialogMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.PointF;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import me.melnedor.base.ScreenTestSupport.LoggedIn;
import me.melnedor.base.video.VideoPlayerActivity;
import me.melnedor.cbre.boulevard.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home menu's QR: a QR holding a Base64 video URL opens the video player with that URL; a QR
 * holding anything else shows the bad-QR dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class QrVideoTest {

    private final Application app = RuntimeEnvironment.getApplication();
    @Rule
    public final LoggedIn loggedIn = new LoggedIn();

    @Test
    public void aVideoQrOpensThePlayerAndOtherQrsAreRefused() {
        QrCaptureActivity scanner = Robolectric.buildActivity(QrCaptureActivity.class).setup().get();
        // Text that is not Base64 of a URL starts nothing and leaves only the bad-QR dialog.
        scanner.onQRCodeRead("not a url", new PointF[0]);
        assertEquals(app.getString(R.string.qr_bad_qr), dialogMessage());
        assertNull(shadowOf(scanner).getNextStartedActivity());

        scanner = Robolectric.buildActivity(QrCaptureActivity.class).setup().get();
        String url = "http://127.0.0.1:8089/video/intro.mp4";
        // NO_WRAP keeps the encoded text on one line; the scanner decodes it back to the same URL
        // and passes it under VIDEO_URL_EXTRA.
        scanner.onQRCodeRead(Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), new PointF[0]);
        Intent player = shadowOf(scanner).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(url, player.getStringExtra("VIDEO_URL_EXTRA"));
        // After handing over to the player, the scanner finishes itself.
        assertTrue(scanner.isFinishing());
        VideoPlayerActivity video = Robolectric.buildActivity(VideoPlayerActivity.class, player).setup().get();
        assertTrue(!video.isFinishing());
    }
}
