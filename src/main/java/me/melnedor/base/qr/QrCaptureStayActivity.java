/*
 * Reads a QR code holding a deep link and checks its scheme, host and path against string
 * resources. It then returns the link's commerce_id and mode query values to the caller as a Long
 * and an Integer with RESULT_OK. If any check fails, or a value is missing or non-numeric, an
 * error dialog appears, and its button clears the scanned flag so the next read is handled. Back
 * does not finish this screen; it starts MainActivity for a result instead.
 */
package me.melnedor.base.qr;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import me.melnedor.base.common.AppHelpers;
import me.melnedor.base.container.main.MainActivity;
import me.melnedor.base.navigation.ActivityNavigator;
import me.melnedor.base.navigation.NavigableActivity;
import me.melnedor.cbre.boulevard.R;

public class QrCaptureStayActivity extends NavigableActivity implements QRCodeReaderView.OnQRCodeReadListener {

    public QRCodeReaderView codeReader;
    public boolean scanned;

    @Override
    public ActivityNavigator createNavigator() {
        return new ActivityNavigator(this);
    }

    @Override
    public void onQRCodeRead(String content, PointF[] points) {
        // The flag drops repeat reads while a code is being handled or its error dialog is
        // showing.
        if (!scanned) {
            scanned = true;
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);

            // A matching link without one of the parameters makes these null, which is checked
            // after parsing.
            String commerceId = "";
            String mode = "";
            try {
                Uri declaredDeepLink = Uri.parse(content);

                Log.e("SCHEME: ", String.valueOf(declaredDeepLink.getScheme()));
                Log.e("HOST: ", String.valueOf(declaredDeepLink.getHost()));
                Log.e("PATH: ", String.valueOf(declaredDeepLink.getPath()));

                // Uri.parse accepts any text, and String.equals returns false for a null part, so
                // unrelated text falls to the else branch.
                if (this.getString(R.string.stays_deep_link_scheme).equals(declaredDeepLink.getScheme()) &&
                        this.getString(R.string.stays_deep_link_host).equals(declaredDeepLink.getHost()) &&
                        this.getString(R.string.stays_deep_link_path).equals(declaredDeepLink.getPath())) {

                    declaredDeepLink.getQueryParameterNames();
                    commerceId = declaredDeepLink.getQueryParameter("commerce_id");
                    mode = declaredDeepLink.getQueryParameter("mode");

                } else {
                    showInvalidQrDialog();
                    return;
                }

            } catch (IllegalArgumentException e) {
                Log.e("QrCapture", "Bad QR Code: ", e);
                showInvalidQrDialog();
                return;
            }

            // getQueryParameter returns null for an absent key; for example, a link carrying only
            // commerce_id=12 fails here on mode.
            if (commerceId == null || mode == null) {
                Log.e("QrCapture", "Commerce_id or mode is empty.");
                showInvalidQrDialog();
                return;
            }

            Long commerceIdData;
            Integer modeData;
            try {
                // Empty or non-numeric text such as mode=abc makes valueOf throw
                // NumberFormatException, which ends in the error dialog.
                commerceIdData = Long.valueOf(commerceId);
                modeData = Integer.valueOf(mode);
            } catch (Exception e) {
                Log.e("QrCapture", "Bad QR Code: ", e);
                showInvalidQrDialog();
                return;
            }

            final Intent result = new Intent();
            // The caller reads the parsed values under the same keys the link used.
            result.putExtra("commerce_id", commerceIdData);
            result.putExtra("mode", modeData);
            this.setResult(Activity.RESULT_OK, result);
            this.finish();
        }
    }

    /**
     * Shows the shared error dialog; its button resets scanned so the next read is processed.
     */
    public final void showInvalidQrDialog() {
        AppHelpers.showMessage(QrCaptureStayActivity.this, R.string.error_dialog_title, R.string.qr_bad_qr, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                scanned = false;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back launches MainActivity with request code 0 instead of returning to the previous
        // screen, and this activity is not finished here.
        ActivityNavigator navigator = getNavigator();
        Intent intent = MainActivity.createIntent(getApplicationContext());
        navigator.getActivity().startActivityForResult(intent, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_capture_stay_activity);
        try {
            // getSupportActionBar returns null when the theme has no action bar; the catch lets
            // onCreate continue in that case.
            getSupportActionBar().hide();
        }catch (NullPointerException e){
            // ignored
        }

        codeReader = findViewById(R.id.qrdecoderview);
        codeReader.setOnQRCodeReadListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        codeReader.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        codeReader.startCamera();
    }
}
