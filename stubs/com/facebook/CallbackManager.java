// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): hands an activity result of the login
// request code to the callback that LoginManager registered on it.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new com.facebook.login.LoginManager.LoginCallbackManager();
        }
    }
}
