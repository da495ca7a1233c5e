/*
 * A Session that picks between two tasks on login and keeps login state in loggedIn, which
 * hasToken reports. login starts the UserSetTask when the stored data does not match this user,
 * and otherwise runs the LoginTask on its queue, passing this object as listener either way.
 */
package com.pelretia.common;

public final class UserSession extends Session implements LoginTask.LoginListener, UserSetTask.UserSetListener,
        PasswordChangeTask.PasswordChangeListener, UserIdTask.UserIdListener {

    public LoginTask sessionRequest;
    public UserSetTask logoutRequest;
    public PasswordChangeTask passwordRequest;
    public PasswordChangeListener passwordChangeListener;

    public UserIdTask userIdRequest;
    public UserIdCallback userIdCallback;

    public ZenrezoUser user;
    public boolean loggedIn;

    public UserSession(AlarmScheduler scheduler, UserStorage store, LoginTask login,
                UserSetTask logout, PasswordChangeTask password, UserIdTask userId, ZenrezoUser user) {
        super(scheduler, store);

        this.sessionRequest = login;
        this.logoutRequest = logout;
        this.passwordRequest = password;
        this.userIdRequest = userId;
        this.user = user;
    }

    @Override
    public void login() {
        // Any of three mismatches (a different stored email, no stored user, or a stored user that
        // is not equal) takes this branch; a first login with nothing stored does.
        if (!prefs.isUserEmail(user.getEmail()) || prefs.getUser() == null || !prefs.getUser().equals(user)) {
            prefs.saveEmail(user.getEmail());
            logoutRequest.setUser(user, this);
        } else {
            // The same user is stored already, so only log in
            sessionRequest.user = user;
            sessionRequest.listener = this;
            ((TaskExecutor) sessionRequest.queue).execute(sessionRequest);
        }
    }

    @Override
    public void logout() {
        super.logout();
        user = null;
        loggedIn = false;
    }

    @Override
    public boolean hasToken() {
        return loggedIn;
    }

    @Override
    public String getToken() {
        // Callers should check hasToken first, because logout sets user to null.
        return user.getToken();
    }
}
