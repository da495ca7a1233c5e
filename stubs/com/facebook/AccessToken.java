// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): the current access token, which only
// a login result handed in by a test (see LoginManager) sets.
package com.facebook;

public final class AccessToken {

    /**
     * Held only in memory here, while the Facebook SDK also caches the current token in shared
     * preferences.
     */
    private static AccessToken current;

    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }
}
