/*
 * Logs the user in at most once every 12 hours and otherwise reuses the stored user, then updates
 * the UserSession it was handed. run chooses between a network login and applyUser. The login
 * result comes back synchronously through onSuccess or onError on the same thread. The listener
 * must be a UserSession and user must be set before run, since every path casts the listener and
 * uses the session's storage and listener.
 */
package com.pelretia.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.gson.JsonObject;

public class LoginTask extends ApiTask implements Callback2<JsonObject> {

    public interface LoginListener {}

    public UserClient userClient;
    public UserStorage userStorage;
    public LoginListener listener;
    public ZenrezoUser user;

    public LoginTask(TaskQueue queue, UserStorage userStorage, UserClient userClient){
        super(queue);
        this.userStorage = userStorage;
        this.userClient = userClient;
    }

    @Override
    public void onSuccess(JsonObject data) {
        // The response must carry a token; if it is missing, this throws before any session state
        // changes.
        this.user.setToken(data.get("token").getAsString());
        // The time is recorded only after a successful login, so a failed attempt is retried on
        // the next run.
        this.userStorage.prefs.edit().putLong("LAST_LOGIN_DONE", System.currentTimeMillis()).apply();
        UserSession session = (UserSession)this.listener;
        session.user = this.user;
        session.loggedIn = true;
        session.prefs.saveUser(this.user);
        session.listener.onComplete();
    }

    @Override
    public void onError(int errorCode, String message) {
        Log.w("CMN-UserLogin", "Request Error: " + errorCode + " - " + message);
        UserSession session = (UserSession)this.listener;
        session.user = null;
        session.loggedIn = false;
        // commit writes synchronously, so the e-mail is gone before the error reaches the session
        // listener.
        session.prefs.prefs.edit().remove("USER_EMAIL").commit();
        session.listener.onError(message);
    }

    @Override
    public void run() {
        // do request

        // Verifica si no paso el tiempo de espera
        // puede ser -1 si es la primera vez que se loguea
        long lastLogin = this.userStorage.prefs.getLong("LAST_LOGIN_DONE", -1);
        // 43200000 ms is 12 hours: a login done 11 hours ago is skipped, and one done 13 hours ago
        // is repeated.
        if (lastLogin == -1 || System.currentTimeMillis() - lastLogin >= 43200000) {
            // verifica si hay internet
            ContextHolder apiConf = userClient.apiConfig;
            ConnectivityManager cm =
                    (ConnectivityManager) apiConf.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Without a connection the check falls through to applyUser, so offline starts still
            // complete with the saved user.
            if (activeNetwork != null && activeNetwork.isConnected()) {
                userClient.login(this, this.user);
                return;
            }
        }
        // Si no hay internet o no es tiempo de verificar el login, entonces simplemente aplico el usuario
        applyUser();

    }

    public final void applyUser(){
        // Aplica el usuario guardado (o el actual si no hay ninguno guardado)
        ZenrezoUser user = userStorage.getUser();
        if(user == null)
            user = this.user;
        UserSession session = (UserSession)this.listener;
        session.user = user;
        // Marks the session logged in without contacting the server; the token is whatever the
        // saved or current user already holds.
        session.loggedIn = true;
        session.prefs.saveUser(user);
        session.listener.onComplete();
    }
}
