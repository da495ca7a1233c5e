/*
 * Two mutable static typefaces, both bold by default; any code may replace them, and the change
 * applies to every later reader.
 */
package me.melnedor.base.utils;

import android.graphics.Typeface;

/**
 * The typefaces of the other version's top bar titles.
 */
public final class Fonts {

    public static Typeface homeTitleTypeface = Typeface.DEFAULT_BOLD;
    public static Typeface subscreenTitleTypeface = Typeface.DEFAULT_BOLD;

    private Fonts() {
    }
}
