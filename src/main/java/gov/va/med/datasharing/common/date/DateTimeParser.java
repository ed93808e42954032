package gov.va.med.datasharing.common.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * This class parses a date/time given either as a string in a
 * SimpleDateFormat pattern (default MM/dd/yyyy) or as a long value in
 * milliseconds (default: the current time), and returns it as a Calendar,
 * a Date or a long.
 * For example, to get a Date from a formatted string, use following:
 * DateTimeParser dp = new DateTimeParser(dateStr, dateFormat);
 * dp.parseAsDate();
 * To get a long from a long value, use following:
 * DateTimeParser dp = new DateTimeParser(&lt;long&gt;); dp.parseAsLong().
 */
public class DateTimeParser {

  private String          dateTimeStr     = null;
  private long            dateTimeLong    = 0L;
  private String          format          = "MM/dd/yyyy";

  public DateTimeParser() {
    // The current time is captured at construction, not when a parse method is called.
    dateTimeLong = System.currentTimeMillis();
  }

  public DateTimeParser(long value) {
    dateTimeLong = value;
  }

  public DateTimeParser(String value) {
    // A null value leaves dateTimeLong at 0, so the parse methods return the epoch instead of
    // failing.
    dateTimeStr = value;
  }

  public DateTimeParser(String value, String theFormat) {
    dateTimeStr = value;
    format = theFormat;
  }

  public final Calendar parseAsCalendar() throws ParseException {
    Calendar cal = Calendar.getInstance();
    if (dateTimeStr != null) {
      // Uses the default time zone and lenient parsing; text after a parsed date is ignored, and
      // ParseException comes only when the start does not match.
      SimpleDateFormat formatter = new SimpleDateFormat(format);
      Date dateObj = formatter.parse(dateTimeStr);
      cal.setTime(dateObj);
      return cal;
    }
    Date date = new Date();
    date.setTime(dateTimeLong);
    cal.setTime(date);
    return cal;
  }

  public final Date parseAsDate() throws ParseException {
    Date date = null;
    if (dateTimeStr != null) {
      SimpleDateFormat formatter = new SimpleDateFormat(format);
      return formatter.parse(dateTimeStr);
    }
    date = new Date();
    date.setTime(dateTimeLong);
    return date;
  }

  public final long parseAsLong() throws ParseException {
    if (dateTimeStr != null) {
      SimpleDateFormat formatter = new SimpleDateFormat(format);
      java.util.Date date = formatter.parse(dateTimeStr);
      return date.getTime();
    }
    return dateTimeLong;
  }

}
