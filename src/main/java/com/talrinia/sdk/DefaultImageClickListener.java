package com.talrinia.sdk;

/**
 * The click of an image shown in place of a button (a sorter's pressed image): the image only
 * shows, so a click on it does nothing.
 */
public class DefaultImageClickListener extends NoOpContentClickListener {
}
