/*
 * Runs a Saxon XSLT 2.0 transform whose result documents go through MultiDocOutputURIResolver to a
 * ResultOutputDispatcher. It checks a dispatcher that collects each document and one that throws.
 * It also checks how DefaultTransformerErrorListener passes on errors depending on their cause.
 */
package gov.va.med.datasharing.common.xsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.med.datasharing.common.exception.StackTraceUtil;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.transform.Result;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

import org.junit.Test;

public class MultiDocOutputURIResolverTest {

    /** Includes its templates from the class path; read from a string, it has no base URI of its own. */
    private static final String STYLESHEET = "<xsl:stylesheet version='2.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'>"
            + "<xsl:include href='xsl/templates.xsl'/>"
            + "<xsl:template match='/'><xsl:apply-templates select='//m'/></xsl:template></xsl:stylesheet>";

    /**
     * Installs the resolver as Saxon's output URI resolver, so the dispatcher receives every
     * result document. ClasspathURLResolver serves the stylesheet's include, and the listener
     * surfaces errors.
     */
    private static void transform(ResultOutputDispatcher dispatcher) throws TransformerException {
        TransformerFactoryImpl factory = new TransformerFactoryImpl();
        MultiDocOutputURIResolver resolver = new MultiDocOutputURIResolver();
        resolver.setResultOutputDispatcher(dispatcher);
        factory.getConfiguration().setOutputURIResolver(resolver);
        factory.setURIResolver(new ClasspathURLResolver());
        factory.setErrorListener(new DefaultTransformerErrorListener());
        // The main output goes to a throwaway StringWriter. Only the dispatched result documents
        // are examined.
        factory.newTransformer(new StreamSource(new StringReader(STYLESHEET))).transform(
                new StreamSource(new StringReader("<msgs><m>a</m><m>b</m></msgs>")), new StreamResult(new StringWriter()));
    }

    @Test
    public void eachResultDocumentReachesTheDispatcher() throws Exception {
        final List<String> docs = new ArrayList<String>();
        transform(new ResultOutputDispatcher() {
            public void dispatch(Result result) {
                // The cast assumes the resolver hands over StreamResult objects that write to a
                // Writer holding the finished document.
                docs.add(((StreamResult) result).getWriter().toString());
            }
        });
        // There is one result document per m element, in source order. endsWith allows for a
        // leading XML declaration.
        assertEquals(2, docs.size());
        assertTrue(docs.get(0), docs.get(0).endsWith("<doc>a</doc>"));
        assertTrue(docs.get(1), docs.get(1).endsWith("<doc>b</doc>"));
    }

    @Test
    public void failingDispatcherAbortsTheTransform() throws Exception {
        // Kept in a variable so the test can check that this exact instance shows up in the cause
        // chain.
        final OutputDispatcherException refused = new OutputDispatcherException("refused");
        try {
            transform(new ResultOutputDispatcher() {
                public void dispatch(Result result) throws OutputDispatcherException {
                    throw refused;
                }
            });
            fail();
        } catch (TransformerException ex) {
            // The dispatcher's exception arrives wrapped in a TransformerException, so the test
            // searches the cause chain for it.
            assertSame(refused, StackTraceUtil.getNestedThrowable(ex, OutputDispatcherException.class));
        }
    }

    @Test
    public void errorListenerRethrowsWrappedRuntimeExceptions() throws Exception {
        DefaultTransformerErrorListener listener = new DefaultTransformerErrorListener();
        IllegalStateException cause = new IllegalStateException("bad");
        try {
            // fatalError unwraps a RuntimeException cause and throws that cause itself.
            listener.fatalError(new TransformerException(cause));
            fail();
        } catch (IllegalStateException ex) {
            assertSame(cause, ex);
        }
        TransformerException checked = new TransformerException(new Exception("checked"));
        try {
            // When the cause is a checked exception, error rethrows the TransformerException
            // unchanged.
            listener.error(checked);
            fail();
        } catch (TransformerException ex) {
            assertSame(checked, ex);
        }
        // warning must not throw, even for the same exception that error rejects.
        listener.warning(checked);
    }
}
