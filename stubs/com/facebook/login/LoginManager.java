// Stand-in for the Facebook SDK (a sign-in service, not rebuilt). No Facebook sign-in runs here:
// logInWithReadPermissions starts nothing. A login result reaches the registered callback only as an
// activity result that a test hands in (through the host's onActivityResult to the CallbackManager),
// with request code LOGIN_REQUEST_CODE: RESULT_OK with the token in the extra EXTRA_ACCESS_TOKEN is a
// success (it becomes the current access token), RESULT_CANCELED a cancel, anything else an error.
package com.facebook.login;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {

    public static final int LOGIN_REQUEST_CODE = 0xface;
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.login.ACCESS_TOKEN";

    private static LoginManager instance;

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Any other CallbackManager gives a ClassCastException here, where the SDK throws a
     * FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerLoginCallback(callback);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
    }

    /**
     * Clears only the token, while the SDK's logOut also clears the current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
