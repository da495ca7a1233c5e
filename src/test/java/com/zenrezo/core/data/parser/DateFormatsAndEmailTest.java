/*
 * Checks the two date parsers and the e-mail validator. An RFC 3339 time with an offset must parse
 * to the right instant and survive a format-then-parse round trip. Each parser must reject input
 * it does not accept with its own exception type and message. An address must only validate when
 * it is the whole string.
 */
package com.zenrezo.core.data.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zenrezo.core.data.parser.exception.NonIso8601CompliantFormatException;
import com.zenrezo.core.data.parser.exception.NonRfc3339CompliantFormatException;
import com.zenrezo.core.data.parser.utils.EmailValidator;
import com.zenrezo.core.data.parser.utils.date.Iso8601DateFormat;
import com.zenrezo.core.data.parser.utils.date.Rfc3339DateFormat;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DateFormatsAndEmailTest {

    @Test
    public void rfc3339ParsesOffsetsAndRoundTrips() {
        Rfc3339DateFormat format = new Rfc3339DateFormat();
        Date date = format.parse("2020-03-01T10:15:30+01:00");
        assertEquals(1583054130000L, date.getTime());
        assertEquals(date, format.parse(format.format(date)));
        // The same wall-clock time with Z instead of +01:00 is one hour later: 1583057730000 −
        // 1583054130000 = 3600000 ms.
        assertEquals(1583057730000L, format.parse("2020-03-01T10:15:30Z").getTime());
    }

    @Test
    public void malformedDatesRaiseTheFormatsOwnException() {
        try {
            new Rfc3339DateFormat().parse("2020-03-01");
            fail();
        } catch (NonRfc3339CompliantFormatException e) {
            // The RFC 3339 exception carries the bare input as its message, while the ISO 8601 one
            // below prefixes the input with "Unrecognised time: ".
            assertEquals("2020-03-01", e.getMessage());
        }
        try {
            new Iso8601DateFormat().parse("01/03/2020");
            fail();
        } catch (NonIso8601CompliantFormatException e) {
            assertEquals("Unrecognised time: 01/03/2020", e.getMessage());
        }
    }

    @Test
    public void emailMustMatchWhole() {
        EmailValidator validator = new EmailValidator();
        assertTrue(validator.isValid("ana.lopez@shop.example"));
        assertFalse(validator.isValid("ana.lopez@"));
        // An address inside longer text is rejected, so the pattern must match the whole input,
        // not just find a part of it.
        assertFalse(validator.isValid("mail me at ana@shop.example"));
    }
}
