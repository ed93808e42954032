package gov.va.med.datasharing.common.modifier.xml;

import gov.va.med.datasharing.common.modifier.Modifier;
import gov.va.med.datasharing.common.modifier.ModifyException;
import gov.va.med.datasharing.common.selector.xml.XPathExpressionSelector;
import gov.va.med.datasharing.common.xml.DOMHelper;
import gov.va.med.datasharing.common.xml.XPathExpression;

import javax.xml.xpath.XPathConstants;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Removes the nodes selected by the XPath expression.
 * 
 * @see XmlUpdateModifier
 */
public class XmlRemoveModifier implements Modifier<Document, Document>
{

   protected XPathExpressionSelector selector = new XPathExpressionSelector();

   /**
    * Required to specify the XPathExpression.
    * 
    * @param expression
    */
   public void setXPathExpression( final XPathExpression expression ) {
      // The result type must be NODESET because modify casts the selection to NodeList. Each call
      // replaces the single selector's expression.
      selector.setReturnType( XPathConstants.NODESET );
      selector.setXPathExpression( expression );
   }

   @Override
   public Document modify( final Document source ) throws ModifyException {
      try {
         final NodeList aNodeList = (NodeList) selector.select( source );

         // Last first, so a selected node nested in another selected node is removed before its
         // ancestor.
         for ( int i = aNodeList.getLength() - 1; i >= 0; i-- ) {
            final Node aNode = aNodeList.item( i );
            // Remove all the children first.
            // then remove self.
            DOMHelper.removeAllChildNodes( aNode );
            // A selected node with no parent throws here. That failure, like any other, becomes a
            // ModifyException. Nodes removed before it stay removed, because the document is
            // changed in place.
            final Node parent = aNode.getParentNode();
            parent.removeChild( aNode );

         } // end for
         return source;
      } catch ( final Exception e ) {
         throw new ModifyException( e );
      }

   }

}
