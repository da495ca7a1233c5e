// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): the login button, a plain button;
// its click listener is the app's own.
package com.facebook.login.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.List;

public class LoginButton extends Button {

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getText().length() == 0) {
            setText("Facebook");
        }
    }

    /**
     * Ignored here; the SDK's button requests these permissions on click.
     */
    public void setReadPermissions(List<String> permissions) {
    }
}
