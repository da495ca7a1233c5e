/*
 * Changes the password of the session's user. run sends token and newPassword, and the callbacks
 * update the UserSession held in passwordChangeListener. Both fields must be set before run, and
 * the listener must be a UserSession with a non-null user.
 */
package com.pelretia.common;

import android.util.Log;

import com.google.gson.JsonObject;

public class PasswordChangeTask extends ApiTask implements Callback2<JsonObject> {

    public interface PasswordChangeListener {}

    public UserClient userClient;
    public PasswordChangeListener passwordChangeListener;
    public String token;
    public String newPassword;

    public PasswordChangeTask(TaskQueue queue, UserClient userClient){
        super(queue);
        this.userClient = userClient;
    }

    @Override
    public void onSuccess(JsonObject data) {
        String token = data.get("token").getAsString();
        UserSession session = (UserSession)this.passwordChangeListener;
        // The server returns a new token that replaces the old one, and the new password is kept
        // on the user for later logins.
        session.user.setToken(token);
        session.user.setPassword(this.newPassword);
        session.loggedIn = true;
        session.passwordChangeListener.onZenrezoUserPasswordChanged();
    }

    @Override
    public void onError(int errorCode, String message) {
        Log.w("CMN-UserPassword", "Request Error: " + errorCode + " - " + message);
        UserSession session = (UserSession)this.passwordChangeListener;
        // A failure marks the session logged out but leaves the user and the stored data
        // unchanged.
        session.loggedIn = false;
        session.passwordChangeListener.onZenrezoUserPasswordChangeError(message);
    }

    @Override
    public void run() {
        // do request
        userClient.changePassword(this, this.token, this.newPassword);
    }
}
