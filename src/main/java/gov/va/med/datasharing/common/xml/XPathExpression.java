/*
 * Holds a compiled JAXP XPath expression together with its source text. One of the compile methods
 * must run before evaluate, because evaluate uses the compiled expression that compile stores;
 * toString returns the stored text.
 */
package gov.va.med.datasharing.common.xml;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathException;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

/**
 *  A wrapper around a compiled JAXP XPath expression that keeps the original
 *  expression string, so XPath queries can be built, reused and evaluated
 *  against an XML document.
 */

public class XPathExpression {
	private javax.xml.xpath.XPathExpression expression;
    private String expressionString;
    
    /**
     * The text is stored before compiling, so if compilation throws, toString shows the new text
     * while the previously compiled expression stays in place.
     */
    public void compile (String xpathExpressionString) throws XPathException {
        expressionString = xpathExpressionString;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        expression = xpath.compile(xpathExpressionString);
    }
    
    public void compile (String xpathExpressionString, NamespaceContext namespaceContext) throws XPathException {
        expressionString = xpathExpressionString;
        XPathFactory factory = XPathFactory.newInstance();
        XPath xpath = factory.newXPath();
        // The namespace context is set before compile so that prefixes in the expression can be
        // resolved.
        xpath.setNamespaceContext(namespaceContext); 
        expression = xpath.compile(xpathExpressionString);
    }
    
    /**
     * The returnType, such as XPathConstants.NODESET or STRING, decides the Java type of the
     * returned object.
     */
    public Object evaluate (Document sourceData, QName returnType)  throws XPathException {
    	return expression.evaluate(sourceData, returnType);
    }
    
    @Override
    public String toString(){
        return expressionString;
    }

}
