/*
 * Unchecked exception with a caller message, so methods may throw it undeclared.
 */
package com.zenrezo.core.domain.model.exception;

public class UnknownWiFiHotspotConnectionResultException extends RuntimeException {

    public UnknownWiFiHotspotConnectionResultException(String message) {
        super(message);
    }
}
