package gov.va.med.datasharing.common.appender;

import gov.va.med.datasharing.common.xml.XPathExpression;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathException;

import org.springframework.beans.factory.annotation.Required;
import org.w3c.dom.Document;

/**
 * Given a set of XPath expressions, it will run them against a document and deliver the output
 * values.
 * <p>
 * Title: XPathContentFormatter.java
 * </p>
 */
public class XPathContentFormatter {

    private XPathExpression[] xpathExpressions;
    /**
     * Written between values only, as delimiter plus a space, never after the last value.
     */
    private String delimiter = ":";

    /**
     * Default no arg constructor.
     */
    public XPathContentFormatter() {}

    /**
     * Set the delimiter to be appended to each value.
     * 
     * @param delim The delimiter to use to format the XPath result values.
     */
    public void setDelimiter(String delim) {
        delimiter = delim;
    }

    /**
     * Set an array of XPathExpressions to be run against the document and output the resulting
     * values.
     * 
     * @param expressions The expression to run against the document.
     */
    @Required
    public void setXPathExpressions(XPathExpression[] expressions) {
        // Marked required for Spring wiring; format loops over this array, so it throws
        // NullPointerException when the array is unset.
        xpathExpressions = expressions;
    }

    /**
     * Parse the passed document and return the formatted results.
     * 
     * @param doc The document to parse.
     * @return The formatted XPath results.
     */
    public String format(Document doc) {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < xpathExpressions.length; ++i) {
            try {
                // A STRING result is never null for a good evaluation; an empty match gives "".
                String value = (String) xpathExpressions[i].evaluate(doc, XPathConstants.STRING);
                if (value != null) {
                    append(buffer, value, i + 1 == xpathExpressions.length);
                } else {
                    // Falls back to the expression text itself, so the output keeps one slot for
                    // each expression.
                    append(buffer, xpathExpressions[i].toString(), i + 1 == xpathExpressions.length);
                }
            } catch (XPathException ex) {
                // A failing expression also prints its own text, so one bad path does not stop the
                // others.
                append(buffer, xpathExpressions[i].toString(), i + 1 == xpathExpressions.length);
            }
        }

        return buffer.toString();
    }

    /**
     * Appends the passed value into the string buffer.
     * 
     * @param buffer The string buffer to append the passed value into.
     * @param value The value to append.
     * @param done True if the processing is done, false otherwise.
     */
    private void append(StringBuffer buffer, String value, boolean done) {
        buffer.append(value);
        if (!done) {
            buffer.append(delimiter + " ");
        }
    }
}
