package com.zenrezo.core.data.parser.utils.date;

import java.util.Date;
import java.util.Locale;

/**
 * Subclasses supply the pattern and the exception type; both format and parse use the device
 * default locale.
 */
public abstract class DatePatternFormat {

    public String format(Date date) {
        return org.joda.time.format.a
                .a(getPattern())
                .a(Locale.getDefault())
                .a(date.getTime());
    }

    public Date parse(String strItem) {
        try {
            return org.joda.time.format.a
                    .a(getPattern())
                    .a(Locale.getDefault())
                    .a(strItem)
                    .e();
        } catch (IllegalArgumentException e) {
            // A parse failure surfaces as the subclass exception carrying the input, not as
            // IllegalArgumentException.
            throw createException(strItem);
        }
    }

    public abstract String getPattern();

    public abstract RuntimeException createException(String strItem);
}
