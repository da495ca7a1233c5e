package com.zenrezo.core.domain.model.exception;

/**
 * The hotspot refused the connection (result "KO"); the message is the hotspot's.
 */
public class UnsuccessfulConnectionToWiFiHotspotException extends RuntimeException {

    public UnsuccessfulConnectionToWiFiHotspotException(String message) {
        super(message);
    }
}
