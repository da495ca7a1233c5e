/*
 * Parser failure for a malformed e-mail; the message embeds the rejected input.
 */
package com.zenrezo.core.data.parser.exception;

public class InvalidEmailException extends ParserException {
    public InvalidEmailException(String email) {
        super("Invalid e-mail: " + email);
    }
}
