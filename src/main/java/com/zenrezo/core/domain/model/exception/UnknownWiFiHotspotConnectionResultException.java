package com.zenrezo.core.domain.model.exception;

public class UnknownWiFiHotspotConnectionResultException extends Exception {

    public UnknownWiFiHotspotConnectionResultException(String message) {
        super(message);
    }
}
