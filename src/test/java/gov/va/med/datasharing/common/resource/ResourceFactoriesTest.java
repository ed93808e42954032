/*
 * Loads one Spring context from spring-resources.xml and checks the text and XML resource
 * factories through it. Each factory is checked both as a bean giving a finished value and through
 * createInstance. Also covers ResourceUtil reading streams and reporting bad XML, and a settable
 * ResourceBundle.
 */
package gov.va.med.datasharing.common.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.med.datasharing.common.modifier.Modifier;
import gov.va.med.datasharing.common.string.TextResourceFactory;
import gov.va.med.datasharing.common.xml.DOMException;
import gov.va.med.datasharing.common.xml.XMLUtil;
import gov.va.med.datasharing.common.xml.XmlResourceFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.SequenceInputStream;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.io.ByteArrayResource;
import org.springframework.core.io.InputStreamResource;
import org.w3c.dom.Document;

public class ResourceFactoriesTest {

    /** Upper-cases the text it is given. */
    public static class Shout implements Modifier<String, String> {
        public String modify(String source) {
            return source.toUpperCase();
        }
    }

    private static GenericXmlApplicationContext context;

    /**
     * The context is built once for all tests and shared. The static field is what lets close
     * reach it.
     */
    @BeforeClass
    public static void load() {
        context = new GenericXmlApplicationContext("classpath:spring-resources.xml");
    }

    @AfterClass
    public static void close() {
        context.close();
    }

    @Test
    public void factoryBeansGiveModifiedResources() throws Exception {
        // The greeting is expected in upper case with its trailing newline kept, so the text is
        // modified after it is read.
        assertEquals("HELLO, WORLD\n", context.getBean("greeting", String.class));
        assertEquals("DOE,JANE", XMLUtil.getFieldByPath(context.getBean("patient", Document.class), "/patient/name"));
    }

    @Test
    public void factoriesCreateModifiedInstances() throws Exception {
        // Looked up by type, so the context must hold just one factory of each class.
        assertEquals("HELLO, WORLD\n", context.getBean(TextResourceFactory.class).createInstance());
        Document doc = context.getBean(XmlResourceFactory.class).createInstance();
        assertEquals("DOE,JANE", XMLUtil.getFieldByPath(doc, "/patient/name"));
    }

    @Test
    public void textResourceIsReadPastWhatIsAvailableAtFirst() throws IOException {
        // Like a jar entry, this stream has only part of its bytes available at the first read
        assertEquals("<a>whole</a>", ResourceUtil.getTextResource(new InputStreamResource(new SequenceInputStream(
                new ByteArrayInputStream("<a>".getBytes()), new ByteArrayInputStream("whole</a>".getBytes())))));
    }

    @Test
    public void malformedXmlResourceThrowsIOException() {
        try {
            ResourceUtil.getXmlResource(new ByteArrayResource("<patient>".getBytes()));
            fail();
        } catch (IOException ex) {
            assertTrue(ex.getCause() instanceof DOMException);
        }
    }

    @Test
    public void listResourceBundleServesWhatIsSet() {
        ListResourceBundle bundle = new ListResourceBundle();
        bundle.set("greeting", "hello");
        assertEquals("hello", bundle.getString("greeting"));
        // The keys are exactly those set, no more.
        assertEquals(Collections.singletonList("greeting"), Collections.list(bundle.getKeys()));
    }
}
