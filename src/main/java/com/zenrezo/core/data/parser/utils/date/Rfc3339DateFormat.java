/*
 * Timestamp format with a literal T and a colon-separated offset (ZZ), so input without an offset
 * fails and raises NonRfc3339CompliantFormatException carrying that input.
 */
package com.zenrezo.core.data.parser.utils.date;

import com.zenrezo.core.data.parser.exception.NonRfc3339CompliantFormatException;

public class Rfc3339DateFormat extends DatePatternFormat {

    public Rfc3339DateFormat() {
    }

    @Override
    public String getPattern() {
        return "yyyy-MM-dd'T'HH:mm:ssZZ";
    }

    @Override
    public RuntimeException createException(String strItem) {
        return new NonRfc3339CompliantFormatException(strItem);
    }
}
