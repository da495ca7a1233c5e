/*
 * Checked exception whose only content is the message given by the caller.
 */
package com.zenrezo.core.domain.model.exception;

public class MisconfiguredTaoConnectionException extends Exception {

    public MisconfiguredTaoConnectionException(String message) {
        super(message);
    }
}
