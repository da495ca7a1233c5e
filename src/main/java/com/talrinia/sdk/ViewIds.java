/*
 * Aliases of view ids from the app module's generated R class. Each constant equals the matching
 * R.id entry, so renaming a view in a layout means renaming it here as well, or the screens that
 * read these ids lose their view.
 */
package com.talrinia.sdk;

import me.melnedor.cbre.boulevard.R;

/**
 * The views the SDK's screens look up.
 */
public final class ViewIds {
  public static final int emotionsar_camera_frame = R.id.emotionsar_camera_frame;
  public static final int emotionsar_refresh = R.id.emotionsar_refresh;
  public static final int emotionsar_restart_finder = R.id.emotionsar_restart_finder;
  public static final int emotionsar_close = R.id.emotionsar_close;
  public static final int emotionsar_current_code_box = R.id.emotionsar_current_code_box;
  public static final int emotionsar_current_code = R.id.emotionsar_current_code;
  public static final int emotionsar_video = R.id.emotionsar_video;
  public static final int emotionsar_buffering = R.id.emotionsar_buffering;
}
