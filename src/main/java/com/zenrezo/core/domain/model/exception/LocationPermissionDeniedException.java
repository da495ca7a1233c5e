package com.zenrezo.core.domain.model.exception;

/**
 * The location permission is not granted.
 */
public class LocationPermissionDeniedException extends RuntimeException {

    public LocationPermissionDeniedException() {
    }
}
