/*
 * Holds the Basic credentials and header builder AuthInterceptor reads per request.
 */
package com.pelretia.common;

public class AuthConfig {
    public String credentials;
    public ApiHeaders headers;

    public AuthConfig(String credentials, ApiHeaders headers){
        this.credentials = credentials;
        this.headers = headers;
    }
}
