package gov.va.med.datasharing.common.modifier.xml;

import gov.va.med.datasharing.common.modifier.Modifier;
import gov.va.med.datasharing.common.modifier.ModifyException;
import gov.va.med.datasharing.common.validation.Assert;
import gov.va.med.datasharing.common.validation.ValidationUtil;
import gov.va.med.datasharing.common.xml.DOMHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Required;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The XmlUpdateFromBeanModifier updates the values of the nodes selected by
 * XPath expressions with property values read from a bean. The source is an
 * array of (Document, updateBean).
 * 
 * @see XmlUpdateModifier
 */
public class XmlUpdateFromBeanModifier implements Modifier<Object, Document> {
    /**
     * Key is the bean property name and value is its compiled XPaths. HashMap iteration gives no
     * fixed order, which matters if two properties' XPaths overlap.
     */
    private Map<String, List<XPathExpression>> expressionMap = new HashMap<String, List<XPathExpression>>();

    /**
     * By default, null property values and XPath evaluation errors are ignored.
     */
    private boolean silentException = true;

    /**
     * Whether to ignore any exceptions, like null properties etc. Default: true
     * 
     * @param silent
     */
    public void setSilentException( final boolean silent ) {
        silentException = silent;
    }

    /**
     * The Map key is the property name on a bean. The value is either a single
     * XPath expression or a List of XPath expressions.
     * 
     * Note: The javax.xml.xpath.XPathExpression is used internally to define
     * the xpaths, no point in passing XPathExpression through Spring to convert
     * back and forth.
     * 
     * @param map
     */
    @Required
    public void setExpressionMap( final Map<String, Object> map ) {
        // An entry whose value is neither a List nor a String is skipped. A bad XPath fails at
        // configuration time as a RuntimeException. List elements must be Strings, or a
        // ClassCastException is thrown.
        final Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator();

        while ( iterator.hasNext() ) {
            final Map.Entry<String, Object> entry = iterator.next();
            final Object value = entry.getValue();
            final List<javax.xml.xpath.XPathExpression> exprList = new ArrayList<javax.xml.xpath.XPathExpression>();

            if ( value instanceof List ) {
                try {
                    final List<String> inList = (List<String>) value;
                    for ( final String expr : inList ) {

                        exprList.add( XPathFactory.newInstance().newXPath().compile( expr ) );
                    }

                    expressionMap.put( entry.getKey(), exprList );
                } catch ( final XPathExpressionException e ) {
                    throw new RuntimeException( e );
                }

            } else if ( value instanceof String ) {

                // Convert it into List<javax.xml.xpath.XPathExpression>
                try {

                    exprList.add( XPathFactory.newInstance().newXPath().compile( (String) value ) );

                    expressionMap.put( entry.getKey(), exprList );
                } catch ( final XPathExpressionException e ) {
                    throw new RuntimeException( e );
                }
            }

        }// end while
    }

    @Override
    public Document modify( final Object source ) throws ModifyException {
        // When ValidationUtil.isEmpty judges the source empty, null is returned rather than a
        // Document.
        if ( ValidationUtil.isEmpty( source ) ) {
            return null;
        }
        // An array of primitives passes this check but fails the Object[] cast below.
        Assert.assertTrue( source.getClass().isArray(), "Source must be an array (Document, updateBean)" );

        final Object[] sources = (Object[]) source;

        Assert.assertTrue( sources.length == 2, "Source array must be of length 2 (Document, updateBean)" );
        Assert.assertTrue( Document.class.isInstance( sources[0] ), "Element[0] must be a Document" );

        final Document xmlDoc = (Document) sources[0];

        try {
            // sources[1] is the bean. An unknown property name makes BeanWrapperImpl throw a
            // BeansException, which is not caught here whatever silentException says.
            final BeanWrapperImpl impl = new BeanWrapperImpl( sources[1] );
            final Iterator<Map.Entry<String, List<XPathExpression>>> iterator = expressionMap.entrySet().iterator();

            while ( iterator.hasNext() ) {
                final Map.Entry<String, List<XPathExpression>> entry = iterator.next();
                final String propName = entry.getKey();

                for ( final XPathExpression expr : entry.getValue() ) {

                    final NodeList aNodeList = (NodeList) expr.evaluate( xmlDoc, XPathConstants.NODESET );

                    for ( int i = 0; i < aNodeList.getLength(); i++ ) {
                        final Node aNode = aNodeList.item( i );
                        // The property is read again for every matched node. A null value leaves
                        // the node untouched when silent. Otherwise the call aborts, leaving nodes
                        // already updated changed.
                        final Object value = impl.getPropertyValue( propName );
                        if ( value == null ) {
                            if ( !silentException ) {
                                throw new ModifyException( "Property " + propName + " not found on bean "
                                        + sources[1] );
                            }
                        } else
                            DOMHelper.updateNodeValue( aNode, value.toString() );
                    } // end for
                }
            } // end while
            return xmlDoc;
        } catch ( final XPathExpressionException ex ) {

            // When silent, an evaluation error stops further updates, but the partly updated
            // document is still returned.
            if ( !silentException ) {
                throw new ModifyException( ex );
            }

        }

        return xmlDoc;
    }

}
