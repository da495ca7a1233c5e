/*
 * Parser failure for a malformed URL, with the rejected URL appended to its message.
 */
package com.zenrezo.core.data.parser.exception;

public class InvalidUrlException extends ParserException {
    public InvalidUrlException(String url) {
        super("Invalid URL: " + url);
    }
}
