package com.zenrezo.core.domain.model.exception;

/**
 * The hotspot answered with a result that is neither "OK" nor "KO".
 */
public class UnknownWiFiHotspotConnectionResultException extends RuntimeException {

    public UnknownWiFiHotspotConnectionResultException(String message) {
        super(message);
    }
}
