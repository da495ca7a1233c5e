/*
 * Parser failure whose message names the gender string that was not recognised.
 */
package com.zenrezo.core.data.parser.exception;

public class UnknownGenderException extends ParserException {
    public UnknownGenderException(String gender) {
        super("Unknown gender string: " + gender);
    }
}
