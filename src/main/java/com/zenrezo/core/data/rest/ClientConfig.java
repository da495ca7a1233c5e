/*
 * Holds a bearer token and a User-Agent string for HeaderInterceptor to turn into request headers;
 * either may be null.
 */
package com.zenrezo.core.data.rest;

public class ClientConfig {
    public final String token;
    public final String userAgent;

    public ClientConfig(String token, String userAgent) {
        this.token = token;
        this.userAgent = userAgent;
    }
}
