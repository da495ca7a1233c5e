/*
 * Template for Joda-Time pattern formatting: subclasses supply the pattern and the exception to
 * raise. format and parse build a fresh formatter from them on each call, using the device's
 * default locale.
 */
package com.zenrezo.core.data.parser.utils.date;

import java.util.Date;
import java.util.Locale;

import org.joda.time.format.DateTimeFormat;

public abstract class DatePatternFormat {

    public String format(Date date) {
        return DateTimeFormat
                .forPattern(getPattern())
                .withLocale(Locale.getDefault())
                .print(date.getTime());
    }

    public Date parse(String strItem) {
        try {
            return DateTimeFormat
                    .forPattern(getPattern())
                    .withLocale(Locale.getDefault())
                    .parseDateTime(strItem)
                    .toDate();
        } catch (IllegalArgumentException e) {
            // Joda reports malformed input with IllegalArgumentException, which becomes the
            // subclass exception carrying the raw input; other exceptions pass through unchanged.
            throw createException(strItem);
        }
    }

    public abstract String getPattern();

    public abstract RuntimeException createException(String strItem);
}
