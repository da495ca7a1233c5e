/*
 * Fills Build's version, codename and log tag in a static initializer and, in setup, installs the
 * item and content factories. Class.forName in Build.setup initializes this class, so these fields
 * are set before setup runs.
 */
package com.daltenix;

/**
 * This class is used to setup code versioning and codenames.
 */
public class BuildSetup {
	
	public static String[] S5BuildModels = new String[] { "SM-G900F", "SM-G900I", "SM-G900K", "SM-G900L", "SM-G900S", "SM-G900M", "SM-G900A", "SM-G900T", "SM-G900W8" };
	
	public static String[] ACE4BuildModels = new String[] { "SM-G313M", "SM-G310A", "SM-G310H", "SM-G357FZ" };

	static {
		Build.VERSION_MAJOR_CODE = 5;
		Build.SDK_CODENAME = "ARSDK";
		Build.SDK_VERSION = "ARSDK-5";
		Build.autoReleaseCameraBuffer = false;
		//Set log TAG
		CLog.TAG = "DalteNix Augmented Reality SDK 5.1.0";
	}
	
	public static void setup() {
		DalteNixItemFactory.setFactory(new DalteNixItemARFactory());
		DalteNixContentFactoryBase.setFactory(new DalteNixContentFactory());
	}
	
}
