/*
 * Negative-button handler for LoginActivity's email-required dialog: it starts Facebook login
 * again through the activity's FacebookLogin, then closes the dialog.
 */
package me.melnedor.base.login;

import android.content.DialogInterface;

public class EmailRequiredNegativeListener implements DialogInterface.OnClickListener {

    public final LoginActivity activity;

    public EmailRequiredNegativeListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.facebookManager.logIn();

        // Hide dialog.
        dialog.dismiss();
    }

}
