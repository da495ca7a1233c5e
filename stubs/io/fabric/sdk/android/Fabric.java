// Stand-in for Fabric (not served; the crash-reporting service is not rebuilt): a plain stand-in whose
// start does nothing.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    private static final Fabric singleton = new Fabric();

    public static Fabric with(Context context, Kit... kits) {
        return singleton;
    }
}
