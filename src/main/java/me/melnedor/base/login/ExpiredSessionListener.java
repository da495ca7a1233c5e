/*
 * Click handler for the expired-session message that LoginFragment shows on creation; a click
 * writes false to the expired_session entry of the user preferences, and apply() saves it without
 * blocking the UI thread.
 */
package me.melnedor.base.login;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import me.melnedor.base.ActivaPlayer;

public class ExpiredSessionListener implements DialogInterface.OnClickListener {

    public ExpiredSessionListener(LoginFragment loginFragment) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor editor = ActivaPlayer.domain.
                userModule.userPreferences.prefs.edit();
        editor.putBoolean("expired_session", false);
        editor.apply();
    }
}
