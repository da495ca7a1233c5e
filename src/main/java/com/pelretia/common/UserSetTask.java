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

    public void setUser(ZenrezoUser user, UserSetListener setterListener) {
        this.user = user;
        this.listener = setterListener;
        ((TaskExecutor)queue).execute(this);
    }

    @Override
    public void onSuccess(JsonObject data) {
        this.user.setToken(data.get("token").getAsString());
        UserSession session = (UserSession)this.listener;
        session.user = this.user;
        session.logged = true;
        session.userStorage.saveUser(this.user);
        session.userCallback.onUserReady();
    }

    @Override
    public void onError(int errorCode, String message) {
        Log.w("CMN-UserSet", "Request Error: " + errorCode + " - " + message);
        UserSession session = (UserSession)this.listener;
        session.user = null;
        session.logged = false;
        session.userStorage.prefs.edit().remove("USER_EMAIL").commit();
        session.userCallback.onUserError(message);
    }

    @Override
    public void run() {
        // do request
        userClient.createUser(this, user);
    }
}
