/*
 * Cloud search and the on-device manager both read this context, so it must be set before either
 * is used.
 */
package com.daltenix;

import android.content.Context;

/**
 * The application context the SDK was initialised with (CraftARSDK.init).
 */
public class DalteNixGenericSDK {
	public static Context context;
}
