package com.zenrezo.core.domain.model.exception;

/**
 * The device is online, but not through Wi-Fi.
 */
public class NotConnectedToWiFiException extends RuntimeException {

    public NotConnectedToWiFiException() {
    }
}
