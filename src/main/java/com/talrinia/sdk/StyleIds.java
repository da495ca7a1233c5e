/*
 * Alias of one style id from the app module's generated R class.
 */
package com.talrinia.sdk;

import me.melnedor.cbre.boulevard.R;

/**
 * The SDK's styles.
 */
public final class StyleIds {
  public static final int emotionsar_NoActionBar = R.style.emotionsar_NoActionBar;
}
