/*
 * Adapts a Picasso load target to a BitmapCallback: a loaded bitmap is passed on, and a failure is
 * passed on as null, so the callback hears once either way.
 */
package me.melnedor.base.common;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public final class BitmapLoadTarget implements Target {

    public final BitmapCallback callback;

    public BitmapLoadTarget(BitmapCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        callback.saveBitmap(bitmap);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        // The error drawable and exception are dropped; only the null is reported.
        callback.saveBitmap(null);
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        //Nothing to do here ;
    }
}
