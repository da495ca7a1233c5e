// Stand-in for the Facebook SDK's resource class com.facebook.core.R (the SDK itself is a stand-in, so
// no AAR brings its R): the ids the code reads through it are the app's own ids of the same name.
package com.facebook.core;

public final class R {
    public static class id extends me.melnedor.cbre.boulevard.R.id {
    }
}
