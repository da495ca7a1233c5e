/*
 * Positive-button handler for LoginActivity's email-required dialog; it only calls logOut2 on the
 * activity's FacebookLogin, unlike the negative handler, which also dismisses the dialog.
 */
package me.melnedor.base.login;

import android.content.DialogInterface;

public class EmailRequiredPositiveListener implements DialogInterface.OnClickListener {

    public final LoginActivity activity;

    public EmailRequiredPositiveListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.facebookManager.logOut2();
    }

}
