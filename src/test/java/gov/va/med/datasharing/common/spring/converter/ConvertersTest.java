/*
 * Loads converters from spring-converters.xml and checks them through two conversion services. The
 * checks cover dates to text, a lookup that rewrites mapped strings, and strings to compiled XPath
 * expressions with and without namespace prefixes. A final test sets an XPathExpression property
 * from text through XPathExpressionEditor.
 */
package gov.va.med.datasharing.common.spring.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.med.datasharing.common.editors.XPathExpressionEditor;
import gov.va.med.datasharing.common.modifier.xml.XmlUpdateModifier;
import gov.va.med.datasharing.common.xml.DOMParserHelper;
import gov.va.med.datasharing.common.xml.XPathExpression;
import gov.va.med.datasharing.common.xml.XMLUtil;

import java.text.SimpleDateFormat;

import javax.xml.xpath.XPathConstants;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.context.support.GenericXmlApplicationContext;
import org.springframework.core.convert.ConversionFailedException;
import org.springframework.core.convert.ConversionService;
import org.w3c.dom.Document;

public class ConvertersTest {

    private static GenericXmlApplicationContext context;
    private static ConversionService conversionService;

    /**
     * The context and its default conversion service are loaded once and shared by every test.
     */
    @BeforeClass
    public static void load() {
        context = new GenericXmlApplicationContext("classpath:spring-converters.xml");
        conversionService = context.getBean("conversionService", ConversionService.class);
    }

    @AfterClass
    public static void close() {
        context.close();
    }

    @Test
    public void dateToStringFormatsDatesAndRefusesOthers() throws Exception {
        // Dates are formatted as yyyy-MM-dd.
        assertEquals("2010-11-05", conversionService.convert(new SimpleDateFormat("yyyy-MM-dd").parse("2010-11-05"), String.class));
        try {
            // A non-date is refused, and the converter's IllegalArgumentException is wrapped in a
            // ConversionFailedException.
            conversionService.convert(new Object(), String.class);
            fail();
        } catch (ConversionFailedException ex) {
            assertTrue(ex.getCause() instanceof IllegalArgumentException);
        }
    }

    @Test
    public void mapLookupRewritesMappedKeysOnly() {
        // A mapped key is rewritten, while an unmapped one such as U passes through unchanged.
        assertEquals("MALE", conversionService.convert("M", String.class));
        assertEquals("U", conversionService.convert("U", String.class));
    }

    @Test
    public void stringsBecomeXPathExpressions() throws Exception {
        XPathExpression plain = conversionService.convert("/patient/name", XPathExpression.class);
        // A path without prefixes works on a document without a namespace.
        assertEquals("DOE", plain.evaluate(DOMParserHelper.parseDocument("<patient><name>DOE</name></patient>"), XPathConstants.STRING));

        // The second service is expected to resolve the p prefix so that it matches elements in
        // the urn:patient default namespace.
        XPathExpression qualified = context.getBean("nsConversionService", ConversionService.class)
                .convert("/p:patient/p:name", XPathExpression.class);
        Document doc = DOMParserHelper.parseDocument("<patient xmlns='urn:patient'><name>ROE</name></patient>");
        assertEquals("ROE", qualified.evaluate(doc, XPathConstants.STRING));
    }

    @Test
    public void editorSetsXPathExpressionPropertyFromText() throws Exception {
        XmlUpdateModifier modifier = new XmlUpdateModifier();
        BeanWrapperImpl wrapper = new BeanWrapperImpl(modifier);
        // Without the editor, the wrapper could not turn the path text into an XPathExpression.
        wrapper.registerCustomEditor(XPathExpression.class, new XPathExpressionEditor());
        // The property is named XPathExpression because JavaBeans keeps the capital when a setter
        // name begins with two capitals.
        wrapper.setPropertyValue("XPathExpression", "/patient/name");
        wrapper.setPropertyValue("updateValue", "ROE");

        Document doc = modifier.modify(DOMParserHelper.parseDocument("<patient><name>DOE</name></patient>"));
        assertEquals("ROE", XMLUtil.getFieldByPath(doc, "/patient/name"));

        // The text is that of the editor's value, however it was set
        XPathExpressionEditor editor = new XPathExpressionEditor();
        // A fresh editor has no value, so its text is null.
        assertNull(editor.getAsText());
        editor.setValue(conversionService.convert("/patient/id", XPathExpression.class));
        assertEquals("/patient/id", editor.getAsText());
    }
}
