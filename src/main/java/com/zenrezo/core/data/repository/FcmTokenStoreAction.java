/*
 * Action that writes two tokens: the one passed to this action goes to the user data source, and
 * the parent function's token goes into preferences under "fb_token".
 */
package com.zenrezo.core.data.repository;

import android.content.SharedPreferences;

import com.zenrezo.core.data.datasource.user.UserDataSource;

public class FcmTokenStoreAction implements io.reactivex.functions.Action{
    public final FcmTokenFunction fcmTokenFunction;
    public final String token;

    public FcmTokenStoreAction(FcmTokenFunction fcmTokenFunction, String token) {
        this.fcmTokenFunction = fcmTokenFunction;
        this.token = token;
    }

    @Override
    public void run() {
        fcmTokenFunction.userRepository.userDataSource.saveToken(token);
        FcmTokenFunction function = this.fcmTokenFunction;
        UserDataSource userDataSource = function.userRepository.userDataSource;
        String fcmToken = function.token;
        SharedPreferences.Editor editor = userDataSource.userQuery.prefs.edit();
        editor.putString("fb_token", fcmToken);
        // commit writes synchronously, so the preference is persisted before the wrapping
        // Completable completes.
        editor.commit();
    }
}
