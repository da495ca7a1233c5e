/*
 * Raised through Iso8601DateFormat when a date string does not match its pattern.
 */
package com.zenrezo.core.data.parser.exception;

public class NonIso8601CompliantFormatException extends ParserException {
    public NonIso8601CompliantFormatException(String s) {
        super("Unrecognised time: " +s);
    }
}
