/*
 * When the observed completable finishes, the handler sets expired_session to true in the user
 * preferences and then starts the app's launch activity from the application context with
 * FLAG_ACTIVITY_CLEAR_TOP.
 */
package me.melnedor.base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.zenrezo.core.domain.interactor.EmptyCompletableObserver;

public final class SessionExpiredHandler extends EmptyCompletableObserver {
    @Override public void onComplete() {
        // ActivaPlayer.domain and appContext must already be set, which happens in
        // ActivaPlayer.onCreate.
        SharedPreferences.Editor editor = ActivaPlayer.domain.session.userPreferences.prefs.edit();
        editor.putBoolean("expired_session",true);

        // apply writes to disk in the background, and the in-memory value is visible at once to
        // the relaunched activity.
        editor.apply();

        Context appContext = ActivaPlayer.appContext;
        PackageManager packageManager = appContext.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(appContext.getPackageName());

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appContext.startActivity(intent);
    }
}
