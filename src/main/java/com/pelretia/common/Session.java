package com.pelretia.common;

/**
 * Session base type. It holds the alarm scheduler and user storage, provides a shared logout, and
 * leaves the token handling and login to subclasses. The outcome of a login is reported through
 * SessionListener.
 */
public abstract class Session {
    public final AlarmScheduler store;
    public final UserStorage prefs;
    public SessionListener listener;

    public void logout(){
        // The stored user data, email and last-login keys are removed, and then the scheduled cron
        // is cancelled.
        prefs.prefs.edit()
                .remove("USER_DATA")
                .remove("USER_EMAIL")
                .remove("LAST_LOGIN_DONE")
                .apply();

        store.cancelCron();
    }

    public abstract String getToken();
    public abstract boolean hasToken();
    public abstract void login();

    public Session(AlarmScheduler store, UserStorage prefs) {
        this.store = store;
        this.prefs = prefs;
    }

    public interface SessionListener {
        void onComplete();
        void onError(String error);
    }
}
