/*
 * Pins the JVM default zone and locale around each test, then checks DateTimeUtility and
 * DateTimeParser. The checks cover validating, parsing and formatting the compact stamp form
 * yyyyMMddHHmmss.SSS plus an offset, converting ISO 8601 text into that form, and turning
 * supply-unit strings into whole days. Expected strings with -0400 hold only because every test
 * runs under America/New_York, so the @Before and @After pair must stay together.
 */
package gov.va.med.datasharing.common.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.time.Instant;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DateTimeUtilityTest {

    /**
     * One fixed instant, 19:32:28.574 UTC. Under New York summer time it reads 15:32:28.574 at
     * -0400, the stamp used throughout.
     */
    private static final long AUG_19_2001 = Instant.parse("2001-08-19T19:32:28.574Z").toEpochMilli();

    private TimeZone zone;
    private Locale locale;

    /**
     * Saves the machine's defaults before replacing them, so that restore can put them back.
     * Without this, expected offsets would depend on where the build runs.
     */
    @Before
    public void newYork() {
        zone = TimeZone.getDefault();
        locale = Locale.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        Locale.setDefault(Locale.US);
    }

    /**
     * Restores the saved zone and locale so that later test classes do not inherit New York and
     * US.
     */
    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    @Test
    public void isoStampsAreValidatedAndRoundTrip() {
        assertTrue(DateTimeUtility.validateISOTime("20010819153228.574-0400"));
        assertTrue(DateTimeUtility.validateISOTime("200108191532"));
        assertFalse(DateTimeUtility.validateISOTime("20011301"));
        assertFalse(DateTimeUtility.validateISOTime("200"));

        // The full stamp parses back to the same epoch millisecond it was built from.
        assertEquals(AUG_19_2001, DateTimeUtility.getMilliSecond("20010819153228.574-0400"));
        // A one digit fraction is tenths of a second
        assertEquals(AUG_19_2001 - 74, DateTimeUtility.getMilliSecond("20010819153228.5-0400"));
        // The .5 form is worth 500 ms, which is 74 less than .574, and it is also accepted as a
        // valid stamp.
        assertTrue(DateTimeUtility.validateISOTime("20010819153228.5-0400"));
        assertEquals("20010819153228.574-0400", DateTimeUtility.getISOTime(AUG_19_2001));
        // With GMT passed in, the same instant prints four hours later with a +0000 offset.
        assertEquals("20010819193228.574+0000", DateTimeUtility.getISOTime(AUG_19_2001, TimeZone.getTimeZone("GMT")));
        try {
            DateTimeUtility.getMilliSecond("2001AB");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void formatsAreConverted() throws Exception {
        // 09:35:47 at -05:00 is 14:35:47 UTC, which prints as 10:35:47 -0400 in the New York
        // default zone. Nov 5 2010 still falls in summer time.
        assertEquals("20101105103547.000-0400", DateTimeUtility.convertISOTimeFormat("2010-11-05T09:35:47.000-05:00"));
        assertEquals("20101105103547.000-0400", DateTimeUtility.convertISOTimeFormat("2010-11-05T14:35:47.000Z"));
        // Input with no offset keeps its clock time, and the output carries no offset either.
        assertEquals("20101105093547.000", DateTimeUtility.convertISOTimeFormat("2010-11-05T09:35:47.000"));
        // Shortened forms are completed with zeros; a fraction is read as tenths, hundredths or milliseconds
        assertEquals("20101105103500.000-0400", DateTimeUtility.convertISOTimeFormat("2010-11-05T09:35-05:00"));
        // A date alone becomes midnight with no offset.
        assertEquals("20101105000000.000", DateTimeUtility.convertISOTimeFormat("2010-11-05"));
        assertEquals("20101105103547.500-0400", DateTimeUtility.convertISOTimeFormat("2010-11-05T14:35:47.5Z"));
        assertEquals("20101105103547.000-0400", DateTimeUtility.getTSFromGregorianCalendar("2010-11-05T14:35:47.000Z"));
        assertEquals("20101105", DateTimeUtility.convertDateFormat("11/05/2010", "MM/dd/yyyy", "yyyyMMdd"));
        // 3723004 ms is 1 h, 2 min, 3 s and 4 ms. Hours, minutes and seconds are padded to two
        // digits, but the milliseconds are not.
        assertEquals("01:02:03:4", DateTimeUtility.formatMillis(3723004));
    }

    @Test
    public void unitStringsBecomeWholeDays() {
        // W2 gives 14 days. H12 is half a day and adds no whole day, so the result is D14.
        assertEquals("D14", DateTimeUtility.convertTimeUnitToDays("W2 H12 "));
        // L2 gives D60, so each L counts as 30 days.
        assertEquals("D60", DateTimeUtility.convertTimeUnitToDays("L2 "));
        assertEquals("D7", DateTimeUtility.convertTimeUnitToDays("D7"));
        // INDEF has no day count and yields null rather than an exception.
        assertNull(DateTimeUtility.convertTimeUnitToDays("INDEF"));
        try {
            // Empty input throws, and the message is checked word for word.
            DateTimeUtility.convertTimeUnitToDays("");
            fail();
        } catch (IllegalArgumentException ex) {
            assertEquals("Supply days cannot be null!", ex.getMessage());
        }
    }

    @Test
    public void datesAreParsedFromEachFormat() throws Exception {
        String[] inputs = {"11/05/2010 10:35:47 AM", "Nov 05, 2010", "Nov 05,2010", "11/05/2010", "20101105103547.000-0400",
            "11/05/10", "11/05/10 10:35:47 AM"};
        for (String input : inputs) {
            // Each pattern must land on 5 Nov 2010. The input is passed as the assertion message
            // so that a failure names the pattern that broke.
            assertEquals(input, "20101105", DateTimeUtility.formatDateVA(DateTimeUtility.parseDateFromString(input)));
        }
        // An empty string yields null rather than throwing.
        assertNull(DateTimeUtility.parseDateFromString(""));
    }

    @Test
    public void dateTimeParserGivesCalendarDateAndLong() throws Exception {
        // The three DateTimeParser constructors are covered: text with default patterns, text with
        // an explicit pattern, and epoch milliseconds.
        assertEquals("20101105", DateTimeUtility.formatDateVA(new DateTimeParser("11/05/2010").parseAsDate()));
        assertEquals("20101105", DateTimeUtility.formatDateVA(new DateTimeParser("2010-11-05", "yyyy-MM-dd").parseAsCalendar()));
        assertEquals(AUG_19_2001, new DateTimeParser(AUG_19_2001).parseAsLong());
    }
}
