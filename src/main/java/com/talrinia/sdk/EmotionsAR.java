/*
 * Static accessor that reads a string resource through the shared DalteNixGenericSDK context.
 */
package com.talrinia.sdk;

import com.daltenix.DalteNixGenericSDK;

/**
 * The SDK's account with the recognition service.
 */
public final class EmotionsAR {

  /** The security token sent with each search (setting emotionsar_security_token). */
  public static String securityToken() {
    // DalteNixGenericSDK.context must be set before the first call; each call reads the resource
    // again.
    return DalteNixGenericSDK.context.getString(StringIds.emotionsar_security_token);
  }
}
