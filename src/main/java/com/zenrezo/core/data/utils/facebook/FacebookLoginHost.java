/*
 * Lets a screen provide the Activity and receive login results.
 */
package com.zenrezo.core.data.utils.facebook;

import android.app.Activity;

public interface FacebookLoginHost {
    Activity getActivity();
    void onLoginError();
    void onAccessTokenReceived(String accessToken);
}
