/*
 * Sets up Facebook sign-in through the SDK's LoginManager singleton: the constructor picks a
 * permission list, creates a CallbackManager and registers a FacebookLoginCallback that reports
 * results to the host. The host supplies the Activity and receives either the access token string
 * or a login error; the callback ignores cancellation.
 */
package com.zenrezo.core.data.utils.facebook;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.Arrays;
import java.util.List;

public class FacebookLogin implements LoginProvider{

    public static FacebookLogin instance;
    public CallbackManager callbackManager;
    public FacebookLoginHost host;
    /**
     * Static, so every constructor call replaces the list seen by all instances.
     */
    public static List<String> permissions;

    public String publicProfilePermission = "public_profile";
    public String emailPermission = "email";

    public String birthdayPermission = "user_birthday";
    public String relationshipsPermission = "user_relationships";

    //Extended permissions
    public String friendsPermission = "user_friends";
    public String genderPermission = "user_gender";
    public String likesPermission = "user_likes";
    public String locationPermission = "user_location";
    public String postsPermission = "user_posts";
    public String taggedPlacesPermission = "user_tagged_places";

    public FacebookLogin(FacebookLoginHost host, boolean extendedInfo) {
        this.host = host;
        if (extendedInfo){
            // The extended list adds friends, gender, likes, location, posts and tagged places but
            // leaves out the relationships permission that the basic list carries.
            permissions = Arrays.asList(
                    publicProfilePermission,
                    emailPermission,
                    birthdayPermission,
                    friendsPermission,
                    genderPermission,
                    likesPermission,
                    locationPermission,
                    postsPermission,
                    taggedPlacesPermission
            );
        } else {
            permissions = Arrays.asList(
                    publicProfilePermission,
                    emailPermission,
                    birthdayPermission,
                    relationshipsPermission
            );
        }


        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookLoginCallback(this));
    }

    public void logIn(){
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if(accessToken != null) {
            // Requests only the email read permission, not the stored permissions list, and only
            // when a current access token already exists.
            LoginManager.getInstance().logInWithReadPermissions(host.getActivity(), Arrays.asList(emailPermission));
        }
    }

    public void logOut2(){
        LoginManager.getInstance().logOut();
    }

    public static FacebookLoginHost getHost(FacebookLogin login) {
        return login.host;
    }
}
