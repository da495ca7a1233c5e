/*
 * Relays Facebook login outcomes to the host of the owning FacebookLogin: the token string on
 * success, a bare error signal on failure, nothing on cancel.
 */
package com.zenrezo.core.data.utils.facebook;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class FacebookLoginCallback implements FacebookCallback {

    public final FacebookLogin login;


    public FacebookLoginCallback(FacebookLogin login) {
        this.login = login;
    }

    @Override
    public void onSuccess(Object loginResultObject) {
        // The interface is implemented raw, so the result arrives as Object and is cast.
        LoginResult loginResult = (LoginResult) loginResultObject;
        AccessToken accessToken = loginResult.getAccessToken();
        String token = accessToken.getToken();
        FacebookLogin.getHost(login).onAccessTokenReceived(token);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(FacebookException e) {
        FacebookLogin.getHost(login).onLoginError();
    }
}
