package gov.va.med.datasharing.common.date;

import gov.va.med.datasharing.common.string.StringUtil;
import gov.va.med.datasharing.common.validation.Assert;
import gov.va.med.datasharing.common.validation.ValidationUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 *
 * Utility to assist with handling date/time information
 * 
 */
public class DateTimeUtility {

    /**
     * 3,600,000 milliseconds per hour.
     */
    public static final int TICS_PER_HOUR = 60 * 60 * 1000;

    private static final int TICS_PER_SEC = 1000;

    private static final int SECS_PER_MINUTE = 60;

    protected DateTimeUtility() {
        // prevent instantiation
    }

    /**
     * Sign characters that mark the start of a time zone offset within a time string.
     */
    private static final String[] TIME_ZONE_INDICATORS = {"-", "+",};

    /**
     * Converts an ISO 8601-1988 extended string to the basic form yyyyMMddHHmmss.SSS, with a trailing zone offset
     * when the input has one.
     * Valid forms of ISO 8601-1988 format include: 
     *    basic:    ([+/-]YYYY[MM[DD[HH[MM[SS[.nnn]]]]]])[+HHMM|-HHMM|Z]
     *    extended: ([+/-]YYYY[-MM[-DD[THH[:MM[:SS[.nnn]]]]]])[+HHMM|-HHMM|HH:MM|-HH:MM|Z]
     */
    public static String convertISOTimeFormat(String oldISO) {
        // regular expression used to find combined date time and time zone in an ISO 8601-1988
        // basic or extended format. separates the date/time from the time zone. extended format
        // is not fully checked. Matcher groups are: 1: datetime, 9: timezone
        Pattern iso86011988 = Pattern
                .compile("((\\d{4})-(\\d{2})-(\\d{2})(?:T(\\d{2}):(\\d{2})(?::(\\d{2})(\\.\\d{1,3})??)??)??)((?:((?:\\+|-)\\d{2}):(\\d{2}))|Z)??");
        Matcher match = iso86011988.matcher(oldISO);
        if (!match.matches()) {
            throw new IllegalArgumentException("Invalid ISO 8601-1988 time format: " + oldISO);
        }
        // Complete a shortened date-time (no time, seconds or full milliseconds) with zeros
        String dateTime = match.group(1);
        dateTime += "T00:00:00.000".substring(dateTime.length() - 10);
        String tzone = match.group(9);
        DateFormat dfIn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        if (null != tzone) {
            dfIn.setTimeZone(TimeZone.getTimeZone("GMT" + tzone));
        }
        Date dt = dfIn.parse(dateTime, new ParsePosition(0));
        DateFormat dfOut;
        if (null != tzone) {
            // Output is rendered in the default zone with that zone's offset, not in the input's
            // zone.
            dfOut = new SimpleDateFormat("yyyyMMddHHmmss.SSSZ");
        }
        else {
            dfOut = new SimpleDateFormat("yyyyMMddHHmmss.SSS");
        }
        return dfOut.format(dt);
    }

    public static String convertTimeUnitToDays(String supplyDaysValue) {

        Assert.assertNotEmpty(supplyDaysValue, "Supply days cannot be null!");

        // Sums the day equivalents of each unit-prefixed value (D, M, S, H, W, L)
        String patternSplitter = "(?i)([DMSHWLT][0-9\\.]*[^A-Za-z])|(INDEF)";
        double resultDays = 0;
        if (supplyDaysValue != null) {
            Pattern pattern = Pattern.compile(patternSplitter);
            // A trailing space terminates a last value that ends the string, such as "D7".
            Matcher m = pattern.matcher(supplyDaysValue + " ");
            boolean isINDEF = false;
            double interval = 0;
            while (m.find()) {
                String val = m.group();
                if (val != null && val.length() > 1 && !val.equals("INDEF")) {

                    String valStr = val.substring(1);
                    // Lower-case unit letters match the case-insensitive pattern but fail every
                    // upper-case test below, so they add nothing.
                    if (valStr != null && valStr.length() > 1) {
                        if (val.charAt(0) == 'D') {
                            resultDays += Double.parseDouble(valStr);
                        }
                        else if (val.charAt(0) == 'M') {
                            resultDays += Double.parseDouble(valStr) * (6.94444444E-4);// (1/1,440)
                        }
                        else if (val.charAt(0) == 'S') {
                            resultDays += Double.parseDouble(valStr) * (1.15740741E-5);// (1/86,400)
                        }
                        else if (val.charAt(0) == 'H') {
                            resultDays += Double.parseDouble(valStr) * (4.16666667E-2);// (1/24)
                        }
                        else if (val.charAt(0) == 'W') {
                            resultDays += Double.parseDouble(valStr) * 7.0;
                        }
                        else if (val.charAt(0) == 'L') {
                            // L is counted as 30.4368499 days. "L2 " adds about 60.87 days.
                            resultDays += Double.parseDouble(valStr) * 30.4368499;
                        }
                        else if (val.charAt(0) == 'T') {
                            interval = Double.parseDouble(valStr);
                        }

                    }
                    else if (val != null && val.equalsIgnoreCase("INDEF")) {
                        isINDEF = true;
                    }

                }

            }
            // The sum is truncated, not rounded. "W2 H12 " gives 14 + 0.5 = 14.5, returned as
            // "D14". A zero, negative or NaN sum returns null.
            if (!Double.isNaN(resultDays) && resultDays > 0) {
                int result = (int)resultDays;
                return 'D' + Integer.toString(result);
            }
        }
        return null;
    }

    /**
     * Converts string date to yyyyMMdd format
     * 
     * @param strDate
     * @return yyyyMMdd format
     * @throws ParseException
     */
    public static String formatDateMMDDYYYY(String strDate) throws ParseException {

        Assert.assertNotEmpty(strDate, "Date string cannot be empty!");

        Date date = parseDateFromString(strDate);

        Assert.assertNotEmpty(date, "Date cannot be empty!");

        return formatDateVA(date);
    }

    /**
     * Converts an XML gregorian calendar string to yyyyMMdd format
     * 
     * @param dateString
     * @return yyyyMMdd format
     * @throws ParseException
     */
    public static String formatDateMMDDYYYYFromGregorianCalendar(String dateString) throws ParseException {

        Assert.assertNotEmpty(dateString, "Date input cannot be empty!");

        try {

            XMLGregorianCalendar calendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(dateString);

            Assert.assertNotEmpty(calendar, "Calendar cannot be empty!");

            // The instant is rendered in the default zone, so the date can differ from the one in
            // the input. "2010-11-05T23:30:00-08:00" in a -05:00 zone gives "20101106".
            Date date = calendar.toGregorianCalendar().getTime();

            Assert.assertNotEmpty(date, "Date cannot be empty!");

            return formatDateVA(date);

        }
        catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static String formatDateVA(Calendar c) {

        Assert.assertNotEmpty(c, "Calendar cannot be empty!");

        StringBuffer buffer = new StringBuffer();

        // The year is not padded. Only years of four digits give an eight-character result.
        buffer.append(c.get(Calendar.YEAR));

        // Calendar.MONTH is zero-based, so one is added. November, value 10, becomes "11".
        String sTmp = String.valueOf(c.get(Calendar.MONTH) + 1);

        Assert.assertNotEmpty(sTmp, "String cannot be empty!");

        if (sTmp.length() == 1) {
            buffer.append("0" + sTmp);
        }
        else {
            buffer.append(sTmp);
        }

        sTmp = c.get(Calendar.DATE) + "";

        Assert.assertNotEmpty(sTmp, "String cannot be empty!");

        if (sTmp.length() == 1) {
            buffer.append("0" + sTmp);
        }
        else {
            buffer.append(sTmp);
        }

        return buffer.toString();
    }

    /**
     * Formats the date as yyyyMMdd in the default time zone
     * 
     * @param date
     * @return
     */
    public static String formatDateVA(Date date) {

        Assert.assertNotEmpty(date, "Date cannot be empty!");

        Calendar cal = Calendar.getInstance();

        cal.setTime(date);

        return formatDateVA(cal);
    }

    public static String formatDateVA(String strDate) throws ParseException {

        Assert.assertNotEmpty(strDate, "Date string cannot be empty!");

        Date date = parseDateFromString(strDate);

        return formatDateVA(date);

    }

    /**
     * Get the current system time formatted as yyyyMMddHHmmss.SSSZ
     * 
     * @return String representation of the current system time
     */
    public static String getCurrentTime() {
        // SimpleDateFormat is not thread-safe, so a new one is built for each call instead of
        // sharing a static instance.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss.SSSZ");
        // Uses the default time zone.
        return df.format(Calendar.getInstance().getTime());
    }

    /**
     * Get a GregorianCalendar object representing the current system date and time.
     * 
     * @return GregorianCalendar object representing the current system date and time
     */
    public static XMLGregorianCalendar getCurrentDateTime() {
        return getGregorianCalendarByMS(System.currentTimeMillis());
    }

    /**
     * Gets the current time converted to Greenwich Mean Time (GMT).
     * 
     * @return UTC time
     */
    public static Date getGMTTime() {
        return toGMT(new Date());
    }

    /**
     * Returns a new date whose time is the given date's time minus the given offset in milliseconds.
     * 
     * @param d
     * @param ltzo
     * @return
     */
    public static final Date getOffsetTime(Date d, final long ltzo) {

        Assert.assertNotEmpty(d, "Date cannot be empty!");

        final Date r = new Date();
        // The offset is subtracted, while adjustForTZ adds it. Callers must pass the sign that
        // suits the method they use.
        r.setTime(d.getTime() - ltzo);
        return r;
    }

    public static XMLGregorianCalendar getGregorianCalendarByDate(Date date) {

        Assert.assertNotEmpty(date, "Date cannot be empty!");

        GregorianCalendar gc = new GregorianCalendar();

        gc.setTime(date);

        // The checked configuration exception is rethrown unchecked, so callers need no throws
        // clause.
        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);

        }
        catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns the gregorian calendar by parsing date from string
     * 
     * @param dateString
     *            the date string with format of "MM/dd/yyyy hh:mm:ss aa"
     * @return
     */
    public static XMLGregorianCalendar getGregorianCalendarByDateString(String dateString) throws ParseException {

        Assert.assertNotEmpty(dateString, "Date string cannot be empty!");

        Date date = parseDateFromString(dateString);

        return getGregorianCalendarByDate(date);

    }

    /**
     * Convert milliseconds to XMLGregorianCalendar
     * 
     * @param timeMillis
     *            time
     * @return the new XMLGregorianCalendar
     */
    public static XMLGregorianCalendar getGregorianCalendarByMS(long timeMillis) {
        GregorianCalendar gc = new GregorianCalendar();
        gc.setTimeInMillis(timeMillis);

        try {
            return DatatypeFactory.newInstance().newXMLGregorianCalendar(gc);
        }
        catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Returns the gregorian calendar by parsing miliseconds from string
     * 
     * @param millisecondTime
     *            the date years to seconds string with format of "yyyyMMddHHmmss.SSSZ"
     * @return
     */
    public static XMLGregorianCalendar getGregorianCalendarByStringMS(String millisecondTime) {

        Assert.assertNotEmpty(millisecondTime, "Millisecond cannot be empty!");

        // A string getMilliSecond cannot parse throws IllegalArgumentException.
        long ms = getMilliSecond(millisecondTime);

        return getGregorianCalendarByMS(ms);
    }

    /**
     * Return ISO formatted time using the default time zone. Pattern format is "yyyyMMddHHmmss.SSSZ".
     * 
     * @param milliseconds
     * @return
     */
    public static String getISOTime(long milliseconds) {
        return getISOTime(milliseconds, null);
    }

    /**
     * Return ISO formatted time. Pattern format is "yyyyMMddHHmmss.SSSZ".
     * 
     * @param milliseconds
     * @param timezone
     * @return
     */
    public static String getISOTime(long milliseconds, TimeZone timezone) {
        DateFormat df = new SimpleDateFormat("yyyyMMddHHmmss.SSSZ");
        if (null != timezone) {
            df.setTimeZone(timezone);
        }
        return df.format(new Date(milliseconds));
    }

    /**
     * Convert ISO time to milliseconds
     * 
     * @param isoTime
     * @return
     */
    public static long getMilliSecond(String isoTime) {
        Assert.assertNotEmpty(isoTime, "ISO time string cannot be empty!");

        String dateTime;
        // The result is used as the index of the first '+' or '-', negative when there is none.
        // Everything before it is date/time.
        int tzOffset = StringUtil.contains(isoTime, TIME_ZONE_INDICATORS);
        if (0 > tzOffset) {
            dateTime = isoTime;
        }
        else {
            dateTime = isoTime.substring(0, tzOffset);
        }
        // The pattern is cut to the length of the date/time part, so partial stamps parse.
        // "20010819" uses "yyyyMMdd", and "200108191532" uses "yyyyMMddHHmm". A part longer than
        // 18 characters makes substring throw.
        // A one or two digit fraction is tenths or hundredths of a second: pad it to milliseconds.
        String stamp = isoTime;
        if (dateTime.length() > 15 && dateTime.length() < 18) {
            stamp = (dateTime + "00").substring(0, 18) + isoTime.substring(dateTime.length());
            dateTime = stamp.substring(0, 18);
        }
        StringBuffer format = new StringBuffer("yyyyMMddHHmmss.SSS".substring(0, dateTime.length()));
        if (-1 < tzOffset) {
            // the trailing zone offset is parsed as a Z field
            format.append("Z");
        }
        SimpleDateFormat df = new SimpleDateFormat(format.toString());
        // The ParsePosition overload returns null instead of throwing on failure, hence the
        // explicit check below.
        Date date = df.parse(stamp, new ParsePosition(0));
        if (null == date) {
            throw new IllegalArgumentException("Invalid timeStr: " + isoTime);
        }
        return date.getTime();
    }

    /**
     * <p>
     * Returns the offset of the given timezone for the given date, including daylight savings when the date falls
     * within it.
     * <p>
     * 
     * @param d
     * @param thisTz
     * @return
     */
    public static long getOffset(Date d, TimeZone thisTz) {

        Assert.assertNotEmpty(thisTz, "Timezone cannot be empty!");
        Assert.assertNotEmpty(d, "Date cannot be empty!");

        // America/New_York in July gives -18000000 + 3600000 = -14400000 ms.
        long timeOffset = thisTz.getRawOffset();
        if (thisTz.inDaylightTime(d)) {
            timeOffset += thisTz.getDSTSavings();
        }
        return timeOffset;
    }

    /**
     * Get the timestamp string formatted as yyyyMMddHHmmss.SSSZ from a gregorian calendar
     * string such as 2010-11-05T10:35:47.000-04:00
     * 
     * @param gregorianCalendarString
     *            the gregorian calendar string </br> "2010-11-05T10:35:47.000-04:00"
     * @return timestamp
     */
    public static String getTSFromGregorianCalendar(String gregorianCalendarString) {

        Assert.assertNotEmpty(gregorianCalendarString, "Calendar string cannot be empty!");

        try {
            XMLGregorianCalendar calendar = DatatypeFactory.newInstance().newXMLGregorianCalendar(
                    gregorianCalendarString);
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss.SSSZ");

            // The result uses the default zone's offset, not the input's.
            // "2010-11-05T10:35:47.000-04:00" in a -05:00 zone gives "20101105093547.000-0500".
            return df.format(calendar.toGregorianCalendar().getTime());
        }
        catch (DatatypeConfigurationException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Using a variety of String Formats to parse a String parameter, analyze the string, return date object.
     * 
     * @param s
     *            input string
     * @return Date object
     * @throws ParseException
     */
    public static Date parseDateFromString(String s) throws ParseException {
        // Null or empty input returns null instead of throwing.
        if (ValidationUtil.isEmpty(s)) {
            return null;
        }
        Date date = null;
        SimpleDateFormat ofd = null;
        // Passes run in order and the first format that parses wins. parse(String) ignores
        // trailing text after a match. A "yy" year takes a two-digit year into the 80 years before
        // and 20 after today, and a four-digit year as it is.
        try { // 1st pass = Format String: MM/dd/yy hh:mm:ss aa
            ofd = new SimpleDateFormat("MM/dd/yy hh:mm:ss aa");
            date = ofd.parse(s);
            return date;
        }
        catch (ParseException ex) {
        }

        if (ValidationUtil.isEmpty(date)) { // 2nd pass = Format String: MMM dd, yyyy
            try {
                ofd = new SimpleDateFormat("MMM dd, yyyy");
                date = ofd.parse(s);
                return date;
            }
            catch (ParseException ex) {
            }
        }

        if (ValidationUtil.isEmpty(date)) { // 3rd pass = Format String: MMM dd,yyyy
            try {
                ofd = new SimpleDateFormat("MMM dd,yyyy");
                date = ofd.parse(s);
                return date;
            }
            catch (ParseException ex) {
            }
        }

        if (ValidationUtil.isEmpty(date)) { // 4th pass = Format String: MM/dd/yy
            try {
                ofd = new SimpleDateFormat("MM/dd/yy");
                date = ofd.parse(s);
                return date;
            }
            catch (ParseException ex) {
            }
        }
        if (ValidationUtil.isEmpty(date)) { // 5th pass = Format String: MM/dd/yy
            try {
                ofd = new SimpleDateFormat("MM/dd/yy");
                date = ofd.parse(s);
                return date;
            }
            catch (ParseException ex) {
            }
        }

        // This last pass is the only one whose ParseException reaches the caller. Input longer
        // than 8 characters is cut, so "20010819153228.574-0400" parses as 2001-08-19.
        if (ValidationUtil.isEmpty(date)) {
            // 6th pass = Format String: yyyyMMdd
        	/* truncate longer input to the yyyyMMdd length */
        	String tempS = s;
        	if(tempS.length() > 8){
        		tempS = tempS.substring(0, 8);
        	}
            ofd = new SimpleDateFormat("yyyyMMdd");
            date = ofd.parse(tempS);
        }
        return date;
    }

    /**
     * Returns UTC version of parameter regular date. This method does a conversion to UTC.
     * 
     * @return UTC time
     */
    public static Date toGMT(Date d) {

        Assert.assertNotEmpty(d, "Date cannot be empty!");

        // Subtracts the default zone's offset at d, including DST. The returned instant shows UTC
        // wall-clock time when formatted in the default zone. At -05:00 with DST in effect, the
        // offset is -14400000, so four hours are added.
        return new Date(d.getTime() - getOffset(d, TimeZone.getDefault()));
    }

    /**
     * Validates an ISO time stamp.
     * <p>
     * For a time stamp to be valid, it must adhere to the following:
     * <ul>
     * <li>The string must be at least 4 characters in length</li>
     * <li>The string must be no more than 23 characters in length</li>
     * <li>The first 4 characters must be numeric (zero-padded)</li>
     * <li>The two characters immediately following the year must be numeric (zero-padded)</li>
     * <li>The two characters immediately following the month must be numeric (zero-padded)</li>
     * <li>The two characters immediately following the day must be numeric (zero-padded)</li>
     * <li>The two characters immediately following the hour must be numeric (zero-padded)</li>
     * <li>The two characters immediately following the minutes must be numeric (zero-padded)</li>
     * <li>The string optionally may end with a period followed by 1 to 3 numeric characters</li>
     * <li>The string optionally may terminate with a zone offset; if omitted it is assumed to be local time</li>
     * <li>If a zone offset is supplied it must be in the form: ???hhmm where:</li>
     * <li> - ??? is either a '+' or a '-'
     * <li> - hh is between 0 and 23 (zero-padded)
     * <li> - mm is between 0 and 60 (zero-padded)
     * </ul>
     * </p>
     * <p>
     * The string "20010819153228.574-0400" would be considered a valid ISO timestamp.
     * </p>
     * 
     * @param theTimeStamp
     *            - the timestamp to validate.
     * @return - true if the timestamp is valid and conversion to milliseconds can safely be performed.
     */
    public static boolean validateISOTime(String theTimeStamp) {

        Assert.assertNotEmpty(theTimeStamp, "Timestamp cannot be empty!");

        final int TIMEZONE = 8;

        // check length prerequisites for the regular expression
        String timeStamp = theTimeStamp;
        int tsLength = timeStamp.length();
        // 23 is the length of the longest accepted form, "yyyyMMddHHmmss.SSS+hhmm". 4 is a bare
        // year.
        if (23 < tsLength || 4 > tsLength) {
            return false;
        }

        // Group 8 is the whole zone offset with its sign. Groups 1 to 7 are year, month, day,
        // hour, minute, second and fraction.
        Pattern iso8824_1987 = Pattern
                .compile("^(\\d{4})(?:(?<=\\d{4})(\\d{2})(?:(?<=\\d{6})(\\d{2})(?:(?<=\\d{8})(?:(\\d{2})(\\d{2}))(?:(?<=\\d{12})(\\d{2})(?:\\.(\\d{1,3}))?)?)?)?)?((?:\\+|-)(\\d{2})(?<=\\d{2})(\\d{2}))?$");
        Matcher match = iso8824_1987.matcher(timeStamp);
        if (!match.matches()) {
            return false;
        }
        // check milliseconds to date string with time zone
        TimeZone tz = null;
        String strTZ = match.group(TIMEZONE);
        // When formatting, the Z pattern writes a zero offset as "+0000". A "-0000" input would
        // never round-trip, so its sign is flipped first. Basic-form stamps hold no other '-', so
        // only the zone sign changes.
        if ("-0000".equals(strTZ)) {
            // GMT compliance requirement
            timeStamp = timeStamp.replace('-', '+');
        }
        if (null != strTZ) {
            tz = TimeZone.getTimeZone("GMT" + strTZ);
        }
        // The stamp is parsed to milliseconds and formatted back in its own zone; the result must
        // equal the input. Lenient parsing shifts out-of-range fields, so the strings differ. For
        // example, "20011301" parses as 2002-01-01, formats as "20020101" and fails the check.
        String ts = getISOTime(getMilliSecond(timeStamp), tz);

        // extract the time zone indicator
        if (null != strTZ) {
            int tzOffset = StringUtil.contains(timeStamp, TIME_ZONE_INDICATORS);
            int tstzOff = StringUtil.contains(ts, TIME_ZONE_INDICATORS);
            // Keeps as many date/time characters as the input had, then appends the formatted
            // zone. Shorter inputs such as "2001-0400" still compare field for field.
            ts = ts.substring(0, tzOffset) + ts.substring(tstzOff);
        }
        else {
            // With no zone, the formatted string is cut to the input length, so "200108" compares
            // against "200108", not the full stamp.
            ts = ts.substring(0, timeStamp.length());
        }
        return ts.equals(timeStamp);
    }

    /**
     * Convert the format of the date String from one SimpleDateFormat pattern to another.
     * 
     * @param date
     * @param oldFormat
     * @param newFormat
     * @return
     */
    public static String convertDateFormat(String date, String oldFormat, String newFormat) throws ParseException {

        Assert.assertNotEmpty(date, "Date cannot be empty!");
        Assert.assertNotEmpty(oldFormat, "Old format cannot be empty!");
        Assert.assertNotEmpty(newFormat, "New format cannot be empty!");

        Calendar c = parseDate(date, oldFormat);
        return formatDate(c, newFormat);
    }

    /**
     * Format a calendar.
     * 
     * @param date
     * @param format
     * @return
     */
    public static String formatDate(Calendar date, String format) {

        Assert.assertNotEmpty(date, "Date cannot be empty!");
        Assert.assertNotEmpty(format, "Format cannot be empty!");

        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date.getTime());
    }

    public static String formatDate(Date date, String format) {

        Assert.assertNotEmpty(date, "Date cannot be empty!");
        Assert.assertNotEmpty(format, "Format cannot be empty!");

        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Formats milliseconds as a string hh:MM:ss:mmm.
     */
    public static String formatMillis(final long millisecs) {
        // The seconds-per-minute constant also serves as minutes per hour. Milliseconds are not
        // padded. 3723004 gives 1 h 2 min 3 s 4 ms, formatted as "01:02:03:4".
        long secs = millisecs / TICS_PER_SEC;
        long ms = millisecs % TICS_PER_SEC;
        long mins = secs / SECS_PER_MINUTE;
        secs = secs % SECS_PER_MINUTE;
        long hours = mins / SECS_PER_MINUTE;
        mins = mins % SECS_PER_MINUTE;

        StringBuffer strElapsed = new StringBuffer();
        strElapsed.append((hours < 10 ? ("0" + hours) : String.valueOf(hours)) + ":");
        strElapsed.append((mins < 10 ? ("0" + mins) : String.valueOf(mins)) + ":");
        strElapsed.append((secs < 10 ? ("0" + secs) : String.valueOf(secs)) + ":");
        strElapsed.append(ms);
        return strElapsed.toString();
    }

    /**
     * Return the current date and time as yyyyMMddHHmmssZ.
     * 
     * @return
     */
    public static String formattedCurrentTimeHMSZ() {

        return formatDate(Calendar.getInstance(), "yyyyMMddHHmmssZ");
    }

    /**
     * Format a time.
     * 
     * @param time
     *            in milliseconds
     * @return formatted time string
     */
    public static String formatTime(long time) {
        // kk is the 1 to 24 hour, so midnight prints as 24.
        String format = "MM/dd/yyyy kk:mm:ss:SSS z";
        return formatTime(time, format);
    }

    /**
     * Format a time.
     * 
     * @param time
     *            in milliseconds
     * @param format
     *            style as format java.text.SimpleDateFormat
     * @return formatted time string
     */
    public static String formatTime(long time, String format) {

        Assert.assertNotEmpty(format, "Format cannot be empty!");

        Date date = new Date();
        date.setTime(time);

        SimpleDateFormat formatter = new SimpleDateFormat(format);
        return formatter.format(date);
    }

    /**
     * Get current time, formatted like: "MM/dd/yyyy kk:mm:ss z".
     * 
     * @return current time, formatted
     */
    public static String getCurrentTimeInMMDDYYKKMMSSZ() {
        final Date curTime = new Date();
        return DateTimeUtility.formatTime(curTime.getTime(), "MM/dd/yyyy kk:mm:ss z");
    }

    /**
     * Parses an input date string to a Calendar object using the given format.
     * 
     * @param dateStr
     *            the string to parse
     * @param format
     *            the format the date string represents
     * @return a Calendar object representing the date
     * @throws ParseException
     *             if the date string cannot be parsed
     */
    public static Calendar parseDate(String dateStr, String format) throws ParseException {

        Assert.assertNotEmpty(dateStr, "Date cannot be empty!");
        Assert.assertNotEmpty(format, "Format cannot be empty!");
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date dateObj = formatter.parse(dateStr);
        Calendar cal = Calendar.getInstance();
        cal.setTime(dateObj);
        return cal;
    }

    /**
     * Returns the date/time shifted by the given offset, formatted as MM/dd/yyyy hh:mm:ss aa, or the default
     * when the date is null.
     * 
     * @param timeZone
     * @param d
     * @param def
     * @return
     */
    public static final String localTimeMMddyyyyhhmmssaa(final long timeZone, Date d, final String def) {

        String dstr = def;

        if (d != null) {
            // def is returned only when d is null. Otherwise d is shifted back by timeZone
            // milliseconds before formatting.
            dstr = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa").format(DateTimeUtility.getOffsetTime(d, timeZone));
        }

        return dstr;
    }

    /**
     * Returns the date/time shifted by the given offset, formatted as MM/dd/yyyy hh:mm:ss aa, or null when the
     * date is null.
     * 
     * @param timeZone
     * @param d
     * @return
     */
    public static final String localTimeMMddyyyyhhmmssaa(final long timeZone, Date d) {

        if (d != null) {
            return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa").format(DateTimeUtility.getOffsetTime(d, timeZone));
        }
        return null;
    }

    // converts an offset in minutes to milliseconds
    public static final long getTimeZoneOffset(String tzo) {
        // Minutes to milliseconds. "-300" gives -18000000. A non-numeric string throws
        // NumberFormatException.
        return Long.valueOf(tzo) * TICS_PER_SEC * SECS_PER_MINUTE;
    }

    // converts an offset in minutes to milliseconds
    public static final long getTimeZoneOffset(long tzo) {
        return tzo * TICS_PER_SEC * SECS_PER_MINUTE;
    }

    public static final int getTimeZoneOffsetHours(long lTzo) {
        // Integer division truncates toward zero. -16200000 (-4.5 h) gives -4.
        return (int) (lTzo / TICS_PER_HOUR);
    }

    public static final Date adjustForTZ(String dstr, long lTzo) throws ParseException {

        Date d = DateTimeUtility.parseDateFromString(dstr);

        if (d != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            // Adds the offset. getOffsetTime subtracts it.
            long offsetTime = c.getTimeInMillis() + lTzo;
            c.setTimeInMillis(offsetTime);
            return c.getTime();
        }
        return null;
    }

    public static final Date validateDate(String s) {
        try {
            return DateTimeUtility.parseDateFromString(s);
        }
        catch (java.text.ParseException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * @return the start of yesterday formatted as MM/dd/yyyy hh:mm:ss aa
     */
    public static final String yesterdayMMddyyyyhhmmssaa() {

        final Calendar c = new GregorianCalendar();
        // Only hour, minute and second are cleared. Milliseconds remain, but the output pattern
        // does not show them.
        c.add(Calendar.DATE, -1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);

        return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa").format(c.getTime());
    }

    public static final Date adjustForTZ(Date d, long lTzo) throws ParseException {

        if (d != null) {
            Calendar c = Calendar.getInstance();
            c.setTime(d);
            long offsetTime = c.getTimeInMillis() + lTzo;
            c.setTimeInMillis(offsetTime);
            return c.getTime();
        }
        return null;
    }

    /**
     * @return the last second of today formatted as MM/dd/yyyy hh:mm:ss aa
     */
    public static final String midnightMMddyyyyhhmmssaa() {

        final Calendar c = new GregorianCalendar();
        // 23:59:59 of the current day in the default zone.
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);

        return new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa").format(c.getTime());
    }

    /**
     * Subtracts the specified number of calendar days from the current system date/time and returns the
     * result as a string using the specified format.
     * 
     * @param nDaysAgo
     *            number of calendar days to subtract from now(), may be 0
     * @param format
     *            the SimpleDateFormat pattern for the result
     * @return the formatted date/time string
     */
    public static final String getLookbackDate(int nDaysAgo, String format) {

        Calendar cal = Calendar.getInstance();

        // A negative count moves the date forward. Month and year boundaries are handled by
        // Calendar.
        cal.add(Calendar.DATE, -nDaysAgo); // Subtract look-back time from current time

        Date d = cal.getTime();

        return DateTimeUtility.formatDate(d, format);
    }

}
