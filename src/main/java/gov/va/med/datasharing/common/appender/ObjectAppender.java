package gov.va.med.datasharing.common.appender;

import gov.va.med.datasharing.common.xml.DOMException;
import gov.va.med.datasharing.common.xml.DOMSerializerHelper;

import org.w3c.dom.Document;

/**
 * Generic Appender for arbitrary objects; delegates to DOMSerializerHelper for Documents.
 * <p>
 * Title: ObjectAppender.java
 * </p>
 */
public class ObjectAppender extends AbstractAppender<Object> {

    /*
     * (non-Javadoc)
     * @see gov.va.med.datasharing.common.appender.Appender#append(java.lang.Object)
     */
    public void append(Object src) throws AppenderException {
        // Documents are serialized first and the text goes through this class's own append(Object)
        // again, which then takes the toString branch.
        if (src instanceof Document) {
            try {
                append(DOMSerializerHelper.serializeDocument((Document) src, true));
            } catch (DOMException ex) {
                // Serialization failures are rethrown as the one checked exception type appenders
                // declare.
                throw new AppenderException(ex);
            }
        } else {
            appender.append(src.toString());
        }
    }

    /**
     * Appends additional status message to the serialized object string.
     * 
     * @param src the source object to serialize and append.
     * @param message The status message to append.
     * @throws AppenderException Thrown if appender throws.
     */
    public void append(Object src, String message) throws AppenderException {
        if (src instanceof Document) {
            try {
                append(DOMSerializerHelper.serializeDocument((Document) src, true) + ": "
                        + message);
            } catch (DOMException ex) {
                throw new AppenderException(ex);
            }
        } else {
            // String concatenation writes "null" for a null src, unlike append(Object), which
            // throws NullPointerException on src.toString().
            appender.append(src + ": " + message);
        }
    }
}
