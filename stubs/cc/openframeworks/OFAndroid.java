// Stand-in for openFrameworks' Android library (cc.openframeworks, no Maven artefact): a small working
// getAppDataDirectory, the app's folder on external storage, or null when that is not mounted.
package cc.openframeworks;

import android.app.ActivityThread;
import android.app.Application;

import java.io.File;

public class OFAndroid {

    public static String getAppDataDirectory() {
        Application application = ActivityThread.currentApplication();
        File dir = application == null ? null : application.getExternalFilesDir(null);
        return dir == null ? null : dir.getAbsolutePath();
    }
}
