/*
 * Forwards a successful Picasso load to an optional ImageLoadListener; errors are ignored, so the
 * listener hears only of success.
 */
package me.melnedor.base.common;

import com.squareup.picasso.Callback;

public final class ImageLoadCallback implements Callback  {

    public final ImageLoadListener listener;

    public ImageLoadCallback (ImageLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        if (listener != null)
            listener.onImageLoaded();
    }

    @Override
    public void onError(Exception e) {
        //Nothing to do Here
    }
}
