/*
 * Reads a QR code as a stays deep link and opens the matching stay screen. On the first read it
 * vibrates and parses the text as a URI. The URI's scheme, host and path must equal string
 * resources. It then reads the commerce_id and mode query parameters, parses them as a long and an
 * int, and starts StayFragment_ for a result. Every failure path shows a bad-QR dialog, whose
 * button clears scanHandled so another code can be read. When the started screen returns, this
 * activity finishes with RESULT_OK whatever came back.
 */
package me.melnedor.base.ui.screens.qr;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import me.melnedor.base.ui.screens.stays.StayFragment_;
import me.melnedor.base.utils.DialogUtils;
import me.melnedor.cbre.boulevard.R;

public class QrCaptureStayFragment extends FragmentActivity implements QRCodeReaderView.OnQRCodeReadListener {

    public QRCodeReaderView codeReaderView;

    public boolean scanHandled;

    @Override
    public void onStart() {
        super.onStart();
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
        if (!scanHandled) {
            scanHandled = true;

            // The vibration happens before any validation, so invalid codes vibrate as well.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);

            String commerceIdParameter;
            String modeParameter;

            try {
                // Uri.parse does no validation. Plain text gives a null scheme, host or path, and
                // the resulting NullPointerException is handled by the catch below.
                Uri uri = Uri.parse(text);
                Log.e("SCHEME: ", uri.getScheme());
                Log.e("HOST: ", uri.getHost());
                Log.e("PATH: ", uri.getPath());

                // All three parts must match exactly. For example, a link whose host differs only
                // in letter case is rejected.
                if (uri.getScheme().equals(this.getString(R.string.stays_deep_link_scheme)) &&
                        uri.getHost().equals(this.getString(R.string.stays_deep_link_host)) &&
                        uri.getPath().equals(this.getString(R.string.stays_deep_link_path))) {

                    uri.getQueryParameterNames();
                    // getQueryParameter returns null when the key is absent, which the check below
                    // handles.
                    commerceIdParameter = uri.getQueryParameter("commerce_id");
                    modeParameter = uri.getQueryParameter("mode");
                } else {
                    showBadQrDialog();
                    return;
                }

            } catch (IllegalArgumentException | NullPointerException e) {
                Log.e("QrCapture", "Bad QR Code: ", e);
                showBadQrDialog();
                return;
            }

            if (commerceIdParameter == null || modeParameter == null) {
                Log.e("QrCapture", "Commerce_id or mode is empty.");
                showBadQrDialog();
                return;
            }

            Long commerceId;
            Integer commerceMode;

            try {
                // For example, commerce_id=42 and mode=1 give 42L and 1. Non-numeric text, or a
                // mode beyond int range, throws NumberFormatException, which is caught below.
                commerceId = Long.valueOf(commerceIdParameter);
                commerceMode = Integer.valueOf(modeParameter);
            } catch (Exception e) {
                Log.e("QrCapture", "Bad QR Code: ", e);
                showBadQrDialog();
                return;
            }

            Intent intent = new Intent(this, StayFragment_.class);
            intent.putExtra("storeId", commerceId);
            // The Integer is unboxed here, so the extra is stored as an int rather than an
            // Integer.
            intent.putExtra("mode", (int) commerceMode);
            // scanHandled stays true after this launch, so further reads cannot start a second
            // stay screen.
            startActivityForResult(intent, 2);
        }
    }

    public final void showBadQrDialog() {
        DialogUtils.showDialogFromResources(this, R.string.error_dialog_title, R.string.qr_bad_qr, new DialogUtils.ClickListener() {
            @Override
            public void onClick() {
                DialogUtils.dismissDialog();
                // Re-enables scanning only after the user has acknowledged the error.
                scanHandled = false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The requestCode and resultCode are ignored. The activity always reports RESULT_OK with
        // its own launching intent and then closes.
        setResult(RESULT_OK, getIntent());
        finish();
    }
}
