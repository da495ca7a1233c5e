/*
 * Static helpers that set a Bundle's class loader, join strings with + or StringBuilder, and store
 * a long preference; they share no state and need no call order.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;

public class AppUtils {

    // Lets the bundle unparcel media session classes from the support library.
    public static void fixBundleClassLoader(Bundle bundle) {
        // A null bundle is silently ignored.
        if (bundle != null) {
            bundle.setClassLoader(MediaSessionCompat.class.getClassLoader());
        }
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String prefix, String middle, String suffix) {
        return prefix + middle + suffix;
    }

    /**
     * Mutates the caller's builder and returns its whole contents, so builder "a" with "b" and "c"
     * returns "abc" and keeps it.
     */
    public static String appendConcat(StringBuilder builder, String prefix, String suffix) {
        return builder.append(prefix).append(suffix).toString();
    }

    public static StringBuilder newBuilder(String initial) {
        return new StringBuilder(initial);
    }

    public static void putLongPref(SharedPreferences prefs, String key, long value) {
        // apply() commits in memory now and writes to disk in the background.
        prefs.edit().putLong(key, value).apply();
    }

    public static StringBuilder concatBuilder(String left, String right) {
        return new StringBuilder(left).append(right);
    }}
