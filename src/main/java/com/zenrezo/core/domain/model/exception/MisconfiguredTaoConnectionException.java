package com.zenrezo.core.domain.model.exception;

/**
 * The hotspot connection settings are incomplete.
 */
public class MisconfiguredTaoConnectionException extends RuntimeException {

    public MisconfiguredTaoConnectionException(String message) {
        super(message);
    }
}
