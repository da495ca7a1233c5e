package com.zenrezo.core.domain.model.exception;

/**
 * The device has no network connection at all.
 */
public class NoInternetConnectionException extends RuntimeException {

    public NoInternetConnectionException() {
    }
}
