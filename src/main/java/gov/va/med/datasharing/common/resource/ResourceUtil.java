/*
 * Static helpers that load Spring resources as text, as a raw stream, or as a parsed DOM Document.
 * The context-based overloads resolve the path with ApplicationContext.getResource and then reuse
 * the Resource-based logic. XML loading reads the whole text first and then hands it to
 * DOMParserHelper.
 */
package gov.va.med.datasharing.common.resource;

import gov.va.med.datasharing.common.xml.DOMException;
import gov.va.med.datasharing.common.xml.DOMParserHelper;

import java.io.IOException;
import java.io.InputStream;

import org.springframework.context.ApplicationContext;
import org.springframework.core.io.Resource;
import org.w3c.dom.Document;

public class ResourceUtil {

    protected ResourceUtil(){
        // No public constructor.
    }

    public static String getTextResource(Resource resource) throws IOException {
        final InputStream in = resource.getInputStream();
        final byte buffer[] = in.readAllBytes();
        // No charset is passed, so the bytes are decoded with the platform default charset.
        final String content = new String(buffer);
        in.close();
        return content;
    }

    public static String getTextResource(final ApplicationContext applicationContext, final String fullPathFileName) throws IOException {
        final Resource resource = applicationContext.getResource(fullPathFileName);
        return getTextResource(resource);
    }

    public static InputStream getTextResourceAsStream(final ApplicationContext applicationContext, final String fullPathFileName) throws IOException {
        final Resource resource = applicationContext.getResource(fullPathFileName);
        // The stream is returned open, so the caller owns it and must close it.
        final InputStream in = resource.getInputStream();
        return in;
    }

    public static Document getXmlResource(Resource resource) throws IOException {
        String message = getTextResource(resource);
        try {
            return DOMParserHelper.parseDocument(message);
        } catch (DOMException ex) {
            throw new IOException(ex);
        }
    }

    public static Document getXmlResource(final ApplicationContext applicationContext, final String filename) throws IOException {
        final String message = getTextResource(applicationContext, filename);
        try {
            return DOMParserHelper.parseDocument(message);
        } catch (DOMException ex) {
            throw new IOException(ex);
        }
    }

}
