/*
 * Reads a QR code whose text is a Base64-encoded video URL. When the decoded text is a valid URL,
 * the screen finishes with RESULT_OK and opens the video player with that URL. The scanned flag
 * lets only one read be handled at a time. When a code is bad, an error dialog appears, and its
 * QrDismissListener clears the flag so scanning resumes. The camera runs only between onResume and
 * onPause.
 */
package me.melnedor.base.qr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Base64;
import android.util.Log;
import android.webkit.URLUtil;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import java.nio.charset.Charset;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.video.VideoPlayerActivity;
import me.melnedor.cbre.boulevard.R;

public class QrCaptureActivity extends Activity implements QRCodeReaderView.OnQRCodeReadListener {

    public QRCodeReaderView codeReader;
    public boolean scanned;

    @Override
    public void onQRCodeRead(String content, PointF[] points) {
        // Later reads are dropped until the error dialog's listener sets scanned back to false.
        if (!scanned) {
            scanned = true;
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);

            String videoUrl;
            try {
                final Charset charset = Charset.forName("UTF-8");
                try {
                    // A malformed string makes decode throw IllegalArgumentException, which the
                    // inner catch takes; the retry then throws again and reaches the outer catch,
                    // which shows the error dialog.
                    videoUrl = new String(Base64.decode(content, Base64.DEFAULT), charset);
                } catch (Exception e) {
                    // retry with the platform default charset
                    videoUrl = new String(Base64.decode(content, Base64.DEFAULT));
                }
            } catch (IllegalArgumentException e) {
                Log.e("QrCapture", "Bad base 64 string: ", e);
                AppHelpers.showMessage(this, R.string.error_dialog_title, R.string.qr_bad_qr, new QrDismissListener(this));
                return;
            }

            // URLUtil.isValidUrl only checks that the decoded text starts with a URL scheme
            // Android recognises, not that a video is there.
            final boolean isValidUrl = URLUtil.isValidUrl(videoUrl);

            if (isValidUrl) {
                // The result is set and finish is called before the player starts, so the caller
                // gets RESULT_OK with an empty intent and no URL.
                this.setResult(Activity.RESULT_OK, new Intent());
                this.finish();
                final Intent intent = new Intent(this, VideoPlayerActivity.class);
                intent.putExtra("VIDEO_URL_EXTRA", videoUrl);
                this.startActivity(intent);
            } else {
                Log.e("QrCapture", "URL invalid: " + videoUrl);
                AppHelpers.showMessage(this, R.string.error_dialog_title, R.string.qr_bad_qr, new QrDismissListener(this));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_capture_activity);

        codeReader = findViewById(R.id.qr_capture_code_reader_view);
        codeReader.setOnQRCodeReadListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera stops here and restarts in onResume, so it is off whenever the screen is not
        // in front.
        codeReader.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        codeReader.startCamera();
    }
}
