/*
 * Aliases of string resource ids from the app module's generated R class, read through a Context's
 * getString. Each constant equals the matching R.string entry, so renaming a resource means
 * changing it here too.
 */
package com.talrinia.sdk;

import me.melnedor.cbre.boulevard.R;

/**
 * The SDK's strings and settings.
 */
public final class StringIds {
  public static final int emotionsar_could_not_play_video = R.string.emotionsar_could_not_play_video;
  /** Where cloud recognition searches (CloudCRSConnect). */
  public static final int emotionsar_recognition_url = R.string.emotionsar_recognition_url;
  /** Where the tracking events go (EventReportTask). */
  public static final int emotionsar_events_url = R.string.emotionsar_events_url;
  /**
   * Read by EmotionsAR.securityToken.
   */
  public static final int emotionsar_security_token = R.string.emotionsar_security_token;
}
