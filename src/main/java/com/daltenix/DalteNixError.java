/*
 * An immutable pair set once in the constructor. Cloud search failures use DALTENIX_SEARCH_ERROR,
 * and a full tracker uses DALTENIX_ITEM_AR_ERROR_LIMIT_EXCEEDED.
 */
package com.daltenix;

/**
 * An error of the SDK: its code and message.
 */
public class DalteNixError {

	public enum ERROR_CODES {
		DALTENIX_ITEM_AR_ERROR_INTERNAL,
		DALTENIX_ITEM_AR_ERROR_LIMIT_EXCEEDED,
		DALTENIX_ITEM_AR_ERROR_WRONG_LICENSE,
		DALTENIX_SEARCH_ERROR
	}

	public final ERROR_CODES mCode;
	public final String mMessage;

	public DalteNixError(ERROR_CODES code, String message) {
		mCode = code;
		mMessage = message;
	}

	public String getErrorMessage() {
		return mMessage;
	}
}
