/*
 * A Spring converter that formats a java.util.Date as text using a configurable pattern.
 */
package gov.va.med.datasharing.common.spring.converter;

import gov.va.med.datasharing.common.date.DateTimeUtility;
import gov.va.med.datasharing.common.validation.Assert;

import java.util.Date;

import org.springframework.core.convert.converter.Converter;

/**
 * Converts a {@link Date} object to a string according to the format passed to it.
 */
public class DateToString implements Converter<Object,String>{

    /**
     * The default pattern gives month/day/year, 24-hour time with milliseconds, and a numeric zone
     * offset. setFormat replaces it.
     */
    private String format = "MM/dd/yyyy HH:mm:ss.SSS Z";

    public void setFormat(final String format){
        this.format = format;
    }

    @Override
    public String convert(Object date) {
        // The converter is typed on Object, so the Date type is checked here at run time before
        // the cast below.
        Assert.assertInstance(date, java.util.Date.class, this.getClass().getName() + " accepts only " + java.util.Date.class.getName() + " as arguments");
        return DateTimeUtility.formatDate((java.util.Date)date, format);
    }

}
