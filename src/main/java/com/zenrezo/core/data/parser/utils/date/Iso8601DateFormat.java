/*
 * Date-only format: the year-month-day string becomes a Date at midnight in the default zone, and
 * failures raise NonIso8601CompliantFormatException.
 */
package com.zenrezo.core.data.parser.utils.date;

import com.zenrezo.core.data.parser.exception.NonIso8601CompliantFormatException;

public class Iso8601DateFormat extends DatePatternFormat {

    public Iso8601DateFormat() {
    }

    @Override
    public String getPattern() {
        return "yyyy-MM-dd";
    }

    @Override
    public RuntimeException createException(String strItem) {
        return new NonIso8601CompliantFormatException(strItem);
    }
}
