package gov.va.med.datasharing.common.appender;

import gov.va.med.datasharing.common.xml.DOMException;
import gov.va.med.datasharing.common.xml.DOMSerializerHelper;
import gov.va.med.datasharing.common.xml.XPathExpression;

import org.w3c.dom.Document;

/**
 * A formatter to append string values from a passed XML document.
 * <p>
 * Title: XMLContentAppender.java
 * </p>
 * <p>
 * Usage:
 *   <pre>public static void main(String[] args) {
 *       XMLContentAppender aXmlContentAppender = new XMLContentAppender();
 *       aXmlContentAppender.setAppender(aAppender);
 *       aXmlContentAppender.append(aDoc);
 *   }</pre>
 * </p>
 */
public class XMLContentAppender extends AbstractAppender<String> {

    /**
     * Switched on only by setXPathExpressions; until then documents are written whole.
     */
    private boolean doFormatting = false;
    private XPathContentFormatter formatter = new XPathContentFormatter();

    /**
     * Default no arg constructor.
     */
    public XMLContentAppender() {}

    /**
     * Set an array of XPathExpressions to be run against the document and output the resulting
     * values.
     * 
     * @param expressions The expression to run against the document.
     */
    public void setXPathExpressions(XPathExpression[] expressions) {
        // Passing null still turns formatting on, and format then fails with NullPointerException.
        doFormatting = true;
        formatter.setXPathExpressions(expressions);
    }

    /**
     * Appends the document using the specified appender to append the document to the data target,
     * usually formatting or parsing the document.
     * 
     * @param doc The document to parse and append to data store.
     * @throws AppenderException Thrown if it fails to append the passed document.
     */
    public void append(Document doc) throws AppenderException {
        if (doFormatting) {
            appender.append(formatter.format(doc));
        } else {
            try {
                // Goes through the delegate directly, the same as appender.append.
                super.append(DOMSerializerHelper.serializeDocument(doc, true));
            } catch (DOMException ex) {
                throw new AppenderException(ex);
            }
        }
    }

    /**
     * Appends the message to the XPath result or the document, followed by the message. Note: The
     * document could be several hundred lines long and so should not normally be used for simple
     * log messages.
     * 
     * @param doc The specified document.
     * @param message The message to append.
     * @throws AppenderException Thrown if it fails to append the passed document.
     */
    public void append(Document doc, String message) throws AppenderException {
        if (doFormatting) {
            appender.append(formatter.format(doc) + ": " + message);
        } else {
            try {
                // The message comes first here, unlike the formatting branch, where it follows the
                // XPath values; the newlines put the document on lines of its own.
                super.append(message + "\n" + DOMSerializerHelper.serializeDocument(doc, true)
                        + "\n");
            } catch (DOMException ex) {
                throw new AppenderException(ex);
            }
        }
    }

}
