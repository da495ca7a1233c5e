/*
 * Registers a new user with the server and, on success, makes it the logged-in user of the
 * UserSession passed as listener. setUser stores both and enqueues this task, run sends the create
 * request, and the callbacks update the session.
 */
package com.pelretia.common;

import android.util.Log;

import com.google.gson.JsonObject;

public class UserSetTask extends ApiTask implements Callback2<JsonObject> {

    public interface UserSetListener {}

    public UserClient userClient;
    public UserSetListener listener;
    public ZenrezoUser user;

    public UserSetTask(TaskQueue queue, UserClient userClient){
        super(queue);
        this.userClient = userClient;
    }

    /**
     * The listener must be a UserSession, since both callbacks cast it.
     */
    public void setUser(ZenrezoUser user, UserSetListener setterListener) {
        this.user = user;
        this.listener = setterListener;
        ((TaskExecutor)queue).execute(this);
    }

    @Override
    public void onSuccess(JsonObject data) {
        // Unlike LoginTask, success does not record LAST_LOGIN_DONE, so a later LoginTask run
        // still treats a login as due if none was recorded before.
        this.user.setToken(data.get("token").getAsString());
        UserSession session = (UserSession)this.listener;
        session.user = this.user;
        session.loggedIn = true;
        session.prefs.saveUser(this.user);
        session.listener.onComplete();
    }

    @Override
    public void onError(int errorCode, String message) {
        Log.w("CMN-UserSet", "Request Error: " + errorCode + " - " + message);
        UserSession session = (UserSession)this.listener;
        session.user = null;
        session.loggedIn = false;
        // Clears the stored e-mail synchronously, so the user-agent falls back to its not-logged
        // placeholder.
        session.prefs.prefs.edit().remove("USER_EMAIL").commit();
        session.listener.onError(message);
    }

    @Override
    public void run() {
        // do request
        userClient.createUser(this, user);
    }
}
