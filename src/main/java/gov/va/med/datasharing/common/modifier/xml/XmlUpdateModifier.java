/*
 * Writes one fixed string into the nodes that a set of XPath selectors pick from a DOM document,
 * changing the document in place and returning it. Each setter call appends a node-set selector,
 * so selectors build up and modify runs them in the order they were added. Selector failures are
 * recorded rather than thrown, and the call fails only when no selector managed to select.
 */
package gov.va.med.datasharing.common.modifier.xml;

import gov.va.med.datasharing.common.modifier.Modifier;
import gov.va.med.datasharing.common.modifier.ModifyException;
import gov.va.med.datasharing.common.selector.xml.XPathExpressionSelector;
import gov.va.med.datasharing.common.validation.Assert;
import gov.va.med.datasharing.common.xml.DOMHelper;
import gov.va.med.datasharing.common.xml.XPathExpression;

import java.util.ArrayList;
import java.util.List;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Sets the update value on every node selected by the XPath expressions.
 */
public class XmlUpdateModifier implements Modifier<Document, Document> {

    private String updateValue;

    /**
     * Subclasses walk this list directly, and every entry is set to return a NODESET, which the
     * cast to NodeList in modify relies on.
     */
    protected List<XPathExpressionSelector> selectors = new ArrayList<XPathExpressionSelector>();

    /**
     * Required to specify the XPathExpression.
     * 
     * @param expression
     */
    public void setXPathExpression( final XPathExpression expression ) {
        final XPathExpressionSelector selector = new XPathExpressionSelector();
        selector.setReturnType( XPathConstants.NODESET );
        selector.setXPathExpression( expression );
        selectors.add( selector );
    }

    /**
     * Specify one or more xpaths to modify. Each is added as by setXPathExpression.
     * 
     * @param expressions
     */
    public void setXPathExpressions( final List<XPathExpression> expressions ) {
        for ( final XPathExpression exp : expressions ) {
            setXPathExpression( exp );
        }
    }

    /**
     * A null value throws NullPointerException from the String constructor.
     */
    public void setUpdateValue( final String value ) {
        updateValue = new String( value );
    }

    public String getUpdateValue() {
        return updateValue;
    }

    @Override
    public Document modify( final Document source ) throws ModifyException {
        Assert.assertNotEmpty( source, "The source document cannot be null" );
        Exception curEx = null;

        boolean found = false;
        for ( final XPathExpressionSelector selector : selectors ) {
            try {
                final NodeList aNodeList = (NodeList) selector.select( source );

                // This is set before any node is updated, so a selector whose select succeeded
                // counts as found even if an update then fails; that failure is kept only in
                // curEx.
                found = true;

                for ( int i = 0; i < aNodeList.getLength(); i++ ) {
                    final Node aNode = aNodeList.item( i );
                    DOMHelper.updateNodeValue( aNode, this.updateValue );

                } // end for
            } catch ( final Exception e ) {
                curEx = e;
            }
        }

        // With an empty selector list nothing is found, so this throws with a null cause.
        if ( !found ) {
            throw new ModifyException( curEx );
        }

        return source;
    }

}
