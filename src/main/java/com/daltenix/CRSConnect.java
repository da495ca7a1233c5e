/*
 * An implementation passes the HTTP status and the body to the callback, and throws IOException
 * when the request cannot be made.
 */
package com.daltenix;

import java.io.IOException;

/**
 * A connection to a recognition service: sends one search and hands back the reply.
 */
public abstract class CRSConnect {

	public interface NetworkCallback {
		void onResult(int statusCode, String response);
	}

	public abstract void search(SearchParams model, NetworkCallback callback) throws IOException;
}
