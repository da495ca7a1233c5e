/*
 * Button handler for QrCaptureActivity's error dialog; clearing scanned lets the next QR read be
 * processed instead of ignored.
 */
package me.melnedor.base.qr;

import android.content.DialogInterface;

public class QrDismissListener implements DialogInterface.OnClickListener {
    public final QrCaptureActivity activity;

    public QrDismissListener(QrCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        activity.scanned = false;
    }
}
