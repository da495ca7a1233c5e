/*
 * Unchecked exception that carries only a message, so callers need neither declare nor catch it.
 */
package com.zenrezo.core.data.parser.exception;

/**
 * Base of the parse failures; unchecked, as the date formats hand it out as a RuntimeException.
 */
public class ParserException extends RuntimeException {
    public ParserException(String message) {
        super(message);
    }
}
