/*
 * Turns a scanned QR code into a video to play. On the first read it vibrates and Base64-decodes
 * the text, preferring UTF-8. It checks that the decoded result is a valid URL, then opens the
 * video player with it. Any failure shows a session-expired dialog instead. The scanHandled flag
 * lets only one read be processed at a time. In this class, only the dialog's click handler clears
 * it again. The codeReaderView field must already be bound when onStart runs, because onStart
 * registers this activity as its read listener.
 */
package me.melnedor.base.ui.screens.qr;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.webkit.URLUtil;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import java.nio.charset.Charset;

import me.melnedor.base.main.ActivaPlayer;
import me.melnedor.base.ui.screens.video.VideoPlayerActivity;
import me.melnedor.base.utils.DialogUtils;
import me.melnedor.cbre.boulevard.R;

public class QrCaptureFragment extends Activity implements QRCodeReaderView.OnQRCodeReadListener {

    public QRCodeReaderView codeReaderView;

    /**
     * Set on the first accepted read. After a successful scan it stays true while the activity
     * finishes. After a failure it is cleared by the dialog's click handler.
     */
    public boolean scanHandled;

    @Override
    public void onStart() {
        super.onStart();
        // Registering here depends on codeReaderView having been bound earlier in the lifecycle.
        // If it is still null, this line throws a NullPointerException.
        codeReaderView.setOnQRCodeReadListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onQRCodeRead(String text, PointF[] pointFS) {
        // The reader can report the same code many times while it stays in view, so only the first
        // report acts.
        if (!scanHandled) {
            scanHandled = true;

            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);

            String data;
            try {
                Charset utf8Charset = Charset.forName("UTF-8");

                try {
                    // The fallback decodes with the platform default charset. Malformed Base64
                    // makes Base64.decode throw IllegalArgumentException in both attempts, so
                    // control ends in the outer catch.
                    data = new String(Base64.decode(text, Base64.DEFAULT), utf8Charset);
                } catch (Exception e) {
                    data = new String(Base64.decode(text, Base64.DEFAULT));
                }
            } catch (IllegalArgumentException e) {
                Log.e("QrCapture", "Bad base 64 string: ", e);
                showSessionExpired();
                return;
            }

            if (!URLUtil.isValidUrl(data)) {
                Log.e("QrCapture", "URL invalid: " + data);
                showSessionExpired();
                return;
            }

            // Calling finish only schedules teardown, so the player activity below is still
            // started from this instance.
            setResult(RESULT_OK, new Intent());
            finish();

            Intent intent = new Intent(this, VideoPlayerActivity.class);
            intent.putExtra("VIDEO_URL_EXTRA", data);
            startActivity(intent);
        }
    }

    public final void showSessionExpired() {
        // The dialog is built from the application context. Its button both clears the stored
        // expired_session flag and re-enables scanning.
        DialogUtils.showDialog(getApplicationContext(), getResources().getString(R.string.token_error_notice_title), getResources().getString(R.string.token_error_notice), new DialogUtils.ClickListener() {
            @Override
            public void onClick() {
                // The preferences are reached through the ActivaPlayer.instance singleton. The
                // apply call below writes the change asynchronously.
                SharedPreferences sharedPreferences = ActivaPlayer.instance.dataManager.preferences.sharedPreferences;
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("expired_session", false);
                editor.apply();
                DialogUtils.dismissDialog();
                // Allow scan another QR once the dialog is dismissed
                scanHandled = false;
            }
        });
    }
}
