/*
 * Parser failure carrying the unrecognised relationship status string after a fixed explanatory
 * label.
 */
package com.zenrezo.core.data.parser.exception;

public class UnknownRelationshipStatusException extends ParserException {
    public UnknownRelationshipStatusException(String relationShipStatus) {
        super("Unknown relationship status string: " + relationShipStatus);
    }
}
