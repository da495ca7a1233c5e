package com.android.tools.r8;

import android.widget.EditText;

/**
 * Code that the shrunk build had outlined from the app's methods; only the members the app calls.
 */
public final class a {

    private a() {
    }

    public static String a(EditText editText) {
        return editText.getText().toString();
    }

    public static StringBuilder b(String text) {
        return new StringBuilder(text);
    }
}
