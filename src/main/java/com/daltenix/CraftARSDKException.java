package com.daltenix;

/**
 * Exception thrown by the SDK, identified by an exception id.
 */
public class CraftARSDKException extends RuntimeException {
	public static final long serialVersionUID = -6010478528561939827L;

	/**
	 * Holds whatever type was passed. It is not limited to the two constants below.
	 */
	public int mExceptionId;

	/**
	 * Id for exceptions related to a content.
	 */
	public static final int SDK_CONTENT_EXCEPTION = 0;

	/**
	 * Id for exceptions related to an AR item.
	 */
	public static final int AR_ITEM_EXCEPTION = 1;

	/**
	 * Construct a new SDKException.
	 * @param type exception id
	 * @param str exception message
	 */
	public CraftARSDKException(int type, String str) {
		super(str);
		// The id is set after the message is handed to Exception.
		this.mExceptionId = type;
	}

	/**
	 * Returns the specific exception thrown
	 * @return the exception id
	 */
	public int getExceptionId() {
		return this.mExceptionId;		
	}
}
