package gov.va.med.datasharing.common.selector.xml;

import gov.va.med.datasharing.common.selector.Selector;
import gov.va.med.datasharing.common.selector.SelectorException;
import gov.va.med.datasharing.common.xml.XPathExpression;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathException;

import org.w3c.dom.Document;

/**
 * Selects from a document by evaluating an XPath expression with the given return type, one of
 * the XPathConstants values. An empty node set is a result, not an error.
 */
public class XPathExpressionSelector implements Selector<Document, Object> {

    private XPathExpression expression;

    private QName returnType;

    public void setXPathExpression(final XPathExpression expression) {
        this.expression = expression;
    }

    public void setReturnType(final QName returnType) {
        this.returnType = returnType;
    }

    /**
     * Both setters must have been called first; with no expression set this throws
     * NullPointerException.
     */
    @Override
    public Object select(final Document value) throws SelectorException {
        try {
            return expression.evaluate(value, returnType);
        } catch (XPathException ex) {
            // Callers see only SelectorException; the XPath error stays reachable as its cause.
            throw new SelectorException(ex);
        }
    }
}
