/*
 * Receives a loaded bitmap, or null when the load failed.
 */
package me.melnedor.base.common;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void saveBitmap(Bitmap bitmap);
}
