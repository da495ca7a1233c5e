/*
 * Parser failure for an unrecognised message type; the caller's text becomes the message
 * unchanged.
 */
package com.zenrezo.core.data.parser.exception;

public class UnknownMessageTypeException extends ParserException {
    public UnknownMessageTypeException(String s) {
        super(s);
    }
}
