package com.pelretia.common;

/**
 * A session defined only by a token and an email given at construction. Login just stores the
 * email and reports completion at once. Logout also clears the token.
 */
public final class TokenSession extends Session {
    // Specific fields

    public String token;
    public String email;

    public TokenSession(AlarmScheduler store, UserStorage prefs, String token, String email) {
        super(store, prefs);
        this.token = token;
        this.email = email;
    }

    @Override
    public void logout(){
        super.logout();
        // The token is cleared after the base logout, so hasToken and getToken reflect the logout
        // from then on.
        token = null;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public boolean hasToken() {
        return (token != null && !token.isEmpty());
    }

    @Override
    public void login() {
        // Save email in preferences to have information about user
        prefs.saveEmail(email);
        // Completion is reported synchronously, so listener must be set before login is called.
        listener.onComplete();
    }
}
