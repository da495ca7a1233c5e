/*
 * Carries a single token value between callers.
 */
package com.daltenix;

public class ConnectParams {
	public String token;
}
