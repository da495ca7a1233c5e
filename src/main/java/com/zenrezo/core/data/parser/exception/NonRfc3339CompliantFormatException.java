/*
 * Raised by Rfc3339DateFormat on unparseable input; the message is the raw input alone.
 */
package com.zenrezo.core.data.parser.exception;

public class NonRfc3339CompliantFormatException extends ParserException {
    public NonRfc3339CompliantFormatException(String s) {
        super(s);
    }
}
