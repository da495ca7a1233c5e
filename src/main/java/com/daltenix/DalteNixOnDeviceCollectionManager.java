/*
 * The shared instance is made on the first call, which fixes collectionsRoot as a collections
 * folder inside the app's files directory. The SDK context must be set before that call.
 */
package com.daltenix;

import java.io.File;

/**
 * Holds where on-device collections keep their files: contents name their media relative to
 * collectionsRoot ("media/...").
 */
public class DalteNixOnDeviceCollectionManager {
	public static DalteNixOnDeviceCollectionManager instance;

	public String collectionsRoot;

	public static DalteNixOnDeviceCollectionManager Instance() {
		if (instance == null) {
			instance = new DalteNixOnDeviceCollectionManager();
			instance.collectionsRoot = new File(DalteNixGenericSDK.context.getFilesDir(), "collections").getPath();
		}
		return instance;
	}
}
