/*
 * Unchecked exception carrying a message; throwers need not declare it.
 */
package com.zenrezo.core.domain.model.exception;

public class UnsuccessfulConnectionToWiFiHotspotException extends RuntimeException {

    public UnsuccessfulConnectionToWiFiHotspotException(String message) {
        super(message);
    }
}
