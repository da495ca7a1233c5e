package com.facebook;

/**
 * Stand-in for the Facebook SDK (sign-in is not rebuilt here): the access token a login
 * delivered, kept as the current one until logout.
 */
public final class AccessToken {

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
