package com.daltenix;

public class Build
{

	public static final boolean DEBUG = false;

	public static int VERSION_MAJOR_CODE = -1;

	// SDK CODENAME
	public static String SDK_CODENAME = "";

	// SDK VERSION
	public static String SDK_VERSION = "";



	/**
	 * Whether this is built specifically for Unity.
	 */
	public static boolean isUnity;

	/**
	 * When the tracking worker is not working on a frame, should we submit it for tracking immediately, or again
	 * wait while we do other stuff (default).
	 */
	public static boolean processTrackingFrameImmediately;

	public static boolean autoReleaseCameraBuffer;

	/**
	 * Have these values been set 
	 */
	public static boolean setupDone;

	
	/**
	 * Runs com.daltenix.BuildSetup.setup() through reflection, only once.
	 */
	public static void setup() {
		// Returns early only after a successful run. A failed lookup or invoke leaves setupDone
		// false, so the next call retries.
		if (setupDone) return;
		
		try {
			// Loading the class by name also runs its static block, which fills in the version
			// fields.
			Class<?> setupClass = Class.forName("com.daltenix.BuildSetup");
			setupClass.getMethod("setup").invoke(null);
			setupDone = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
