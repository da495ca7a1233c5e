/*
 * Looks up the server-side user id for a token and hands it to the UserSession held in session.
 * token must be set before run, and session must be a UserSession.
 */
package com.pelretia.common;

import android.util.Log;

import com.google.gson.JsonObject;

public class UserIdTask extends ApiTask implements Callback2<JsonObject> {

    public interface UserIdListener {}

    public UserClient userClient;
    public UserIdListener session;
    public String token;

    public UserIdTask(TaskQueue queue, UserClient userClient){
        super(queue);
        this.userClient = userClient;
    }

    @Override
    public void onSuccess(JsonObject data) {
        // A missing user_id field throws before anything is updated. The id is saved onto the
        // session user only when one exists, and userIdCallback is notified only if set.
        String user_id = data.get("user_id").getAsString();
        UserSession session = (UserSession)this.session;
        if (session.user != null) {
            session.user.setUserId(user_id);
            session.prefs.saveUser(session.user);
        }
        if(session.userIdCallback != null)
            session.userIdCallback.onUserId(user_id);
    }

    @Override
    public void onError(int errorCode, String message) {
        Log.w("CMN-UserId", "Request Error: " + errorCode + " - " + message);
        // Errors only reach the callback; the session's login state is left as it is.
        UserSession session = (UserSession)this.session;
        if (session.userIdCallback != null) {
            session.userIdCallback.onUserIdError(message);
        }
    }

    @Override
    public void run() {
        // do request
        userClient.getUser(this, this.token);
    }
}
