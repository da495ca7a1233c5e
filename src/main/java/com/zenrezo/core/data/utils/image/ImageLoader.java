/*
 * Static helper with a private constructor that forwards every load to AppHelpers.loadImage with
 * false as its third argument, adapting Callback through a method reference.
 */
package com.zenrezo.core.data.utils.image;

import android.widget.ImageView;

import me.melnedor.base.common.AppHelpers;

/**
 * Loads a picture from its address into a view, through the app's Picasso loader
 * (me.melnedor.base.common.AppHelpers); the callback, if any, hears of a successful load.
 */
public final class ImageLoader {

    public interface Callback {
        void onLoaded();
    }

    private ImageLoader() {
    }

    public static void load(ImageView view, String url, Callback callback) {
        // A null callback is passed on as null instead of being wrapped.
        AppHelpers.loadImage(view, url, false, callback == null ? null : callback::onLoaded);
    }
}
