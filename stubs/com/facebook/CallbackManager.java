// Stand-in for the Facebook SDK (a sign-in service, not rebuilt): takes the activity results of a login
// (CallbackManagerImpl).
package com.facebook;

import android.content.Intent;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new com.facebook.internal.CallbackManagerImpl();
        }
    }
}
