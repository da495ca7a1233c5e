/*
 * Checks e-mail syntax with Android's built-in address pattern, requiring the whole string to
 * match.
 */
package com.zenrezo.core.data.parser.utils;

import android.util.Patterns;

public class EmailValidator {

    public boolean isValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}
