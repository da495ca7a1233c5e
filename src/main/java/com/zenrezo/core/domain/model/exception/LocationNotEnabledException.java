package com.zenrezo.core.domain.model.exception;

/**
 * No location provider is enabled.
 */
public class LocationNotEnabledException extends RuntimeException {

    public LocationNotEnabledException() {
    }
}
