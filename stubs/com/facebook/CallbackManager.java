package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

/**
 * Stand-in for the Facebook SDK. No Facebook app runs here, so a login result reaches the app
 * only as an activity result that someone hands in: RESULT_OK with an "access_token" extra is a
 * login, RESULT_OK with an "error" extra a failure, RESULT_CANCELED a cancel.
 */
public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {

        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** Holds the callback that LoginManager.registerCallback binds to it. */
    final class Impl implements CallbackManager {

        public FacebookCallback<LoginResult> callback;

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            if (callback == null) {
                return false;
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else if (data != null && data.hasExtra("access_token")) {
                AccessToken token = new AccessToken(data.getStringExtra("access_token"));
                AccessToken.setCurrentAccessToken(token);
                callback.onSuccess(new LoginResult(token));
            } else {
                String error = data == null ? null : data.getStringExtra("error");
                callback.onError(new FacebookException(error == null ? "No access token" : error));
            }
            return true;
        }
    }
}
