/*
 * A TaskRunner whose work is to pass a LogoutTask, built from the stored context, to
 * LocalizationStateWrapper.release.
 */
package com.pelretia.salida;

import android.content.Context;

/**
 * Releases the state machine and then logs the user out of the SDK: uploads, database and
 * settings cleared.
 */
public class ReleaseTask extends TaskRunner {
    public final Context context;

    public ReleaseTask(Context context) {
        this.context = context;
    }

    @Override
    public void performTask() {
        LocalizationStateWrapper.release(new LogoutTask(context));
    }
}
