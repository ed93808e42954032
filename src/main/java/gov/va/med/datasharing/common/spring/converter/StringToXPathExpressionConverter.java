/*
 * A Spring converter that compiles an XPath string into an XPathExpression. When a namespace
 * context has been set, it is passed to the compile step so that prefixed names can be resolved.
 */
package gov.va.med.datasharing.common.spring.converter;

import gov.va.med.datasharing.common.xml.XPathExpression;

import javax.xml.namespace.NamespaceContext;
import javax.xml.xpath.XPathException;

import org.springframework.core.convert.converter.Converter;

public class StringToXPathExpressionConverter implements Converter<String,XPathExpression> {

    private NamespaceContext namespaceContext;

    public void setNamespaceContext(final NamespaceContext namespaceContext) {
        this.namespaceContext = namespaceContext;
    }

    @Override
    public XPathExpression convert(final String expressionString) {
        XPathExpression expr = new XPathExpression();
        try {
            if (namespaceContext == null) {
                expr.compile(expressionString);
            } else {
                expr.compile(expressionString, namespaceContext);
            }
            return expr;
        } catch (XPathException ex) {
            // Converter.convert cannot declare checked exceptions, so a compile failure is wrapped
            // in an unchecked RuntimeException that keeps the original as its cause.
            throw new RuntimeException(ex);
        }
    }

}
