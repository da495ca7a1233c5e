package me.melnedor.base.common;

/**
 * Notified only when an image loads successfully.
 */
public interface ImageLoadListener {

    /**
     * Invoked when the target has been loaded successfully.
     */
    void onImageLoaded();
}
