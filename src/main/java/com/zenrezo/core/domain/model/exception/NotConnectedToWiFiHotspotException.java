package com.zenrezo.core.domain.model.exception;

/**
 * The Wi-Fi the device is on is not the centre's hotspot.
 */
public class NotConnectedToWiFiHotspotException extends RuntimeException {

    public NotConnectedToWiFiHotspotException() {
    }
}
