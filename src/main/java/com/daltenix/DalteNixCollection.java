/*
 * A plain holder whose fields are set once by the constructor. Which of them are null shows the
 * kind; for example, setCollection makes a cloud collection with a token only.
 */
package com.daltenix;

/**
 * A collection of reference items: a cloud collection (its token) or an on-device one, whose
 * files lie in a local folder.
 */
public class DalteNixCollection {
	public String mToken;
	public String mPublicKey;
	public String mLocalPath;

	public DalteNixCollection(String token, String publicKey, String localPath) {
		mToken = token;
		mPublicKey = publicKey;
		mLocalPath = localPath;
	}

	public String getPublicKey() {
		return mPublicKey;
	}

	/** The folder of an on-device collection; null for a cloud collection. */
	public String getLocalPath() {
		return mLocalPath;
	}
}
