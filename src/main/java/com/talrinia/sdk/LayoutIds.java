/*
 * Aliases of two layout ids from the app module's generated R class, one for the camera screen and
 * one for the full-screen video screen.
 */
package com.talrinia.sdk;

import me.melnedor.cbre.boulevard.R;

/**
 * The layouts of the SDK's screens.
 */
public final class LayoutIds {
  public static final int emotionsar_activity_camera = R.layout.emotionsar_activity_camera;
  public static final int emotionsar_activity_fullscreen_video = R.layout.emotionsar_activity_fullscreen_video;
}
