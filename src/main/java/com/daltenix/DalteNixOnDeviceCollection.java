/*
 * Adds nothing to its base class; only the type marks the collection as on-device.
 */
package com.daltenix;

/**
 * A collection whose items and media are stored on the device.
 */
public class DalteNixOnDeviceCollection extends DalteNixCollection {

	public DalteNixOnDeviceCollection(String token, String publicKey, String localPath) {
		super(token, publicKey, localPath);
	}
}
