package com.zenrezo.core.domain.model.exception;

public class UnsuccessfulConnectionToWiFiHotspotException extends Exception {

    public UnsuccessfulConnectionToWiFiHotspotException(String message) {
        super(message);
    }
}
