package com.zenrezo.core.domain.model.exception;

/**
 * The hotspot reports that the device is already on the Internet.
 */
public class AlreadyHaveInternetConnectionException extends RuntimeException {

    public AlreadyHaveInternetConnectionException() {
    }
}
