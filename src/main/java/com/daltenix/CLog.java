/*
 * Info, warning and error output each check their own public flag, which callers may switch at any
 * time; debug and verbose output depend only on Build.DEBUG.
 */
package com.daltenix;

import android.util.Log;

/**
 * The SDK's log: each level writes to android.util.Log under TAG while its flag is on.
 */
public class CLog {
	/**
	 * Public and not final, so every later call logs under whatever tag was assigned last.
	 */
	public static String TAG = "DalteNix";

	public static boolean showInfoLogs = true;
	public static boolean showWarningLogs = true;
	public static boolean showErrorLogs = true;
	public static boolean showWTFLogs = true;

	public static void d(String message) {
		if (Build.DEBUG) Log.d(TAG, message);
	}

	public static void v(String message) {
		v(TAG, message);
	}

	public static void v(String tag, String message) {
		if (Build.DEBUG) Log.v(tag, message);
	}

	public static void i(String message) {
		if (showInfoLogs) Log.i(TAG, message);
	}

	public static void w(String message) {
		if (showWarningLogs) Log.w(TAG, message);
	}

	public static void e(String message) {
		if (showErrorLogs) Log.e(TAG, message);
	}
}
