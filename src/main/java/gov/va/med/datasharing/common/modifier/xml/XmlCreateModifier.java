package gov.va.med.datasharing.common.modifier.xml;

import gov.va.med.datasharing.common.modifier.ModifyException;
import gov.va.med.datasharing.common.selector.xml.XPathExpressionSelector;
import gov.va.med.datasharing.common.xml.DOMHelper;

import org.springframework.beans.factory.annotation.Required;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Creates a new node under each node selected by the XPath expressions,
 * optionally with the update value.
 * 
 * @see XmlUpdateModifier
 */
public class XmlCreateModifier extends XmlUpdateModifier
{

   private String newNodeName;

   @Required
   public void setNewNodeName( final String name ) {
      newNodeName = name;
   }

   @Override
   public Document modify( final Document source ) throws ModifyException
   {
      Exception curEx = null;
      boolean found = false;
      // A selector failure, in selecting or in creating, is recorded, not thrown. The call fails
      // only when no selector succeeded, and then the last failure is the cause. With no
      // selectors the cause is null.
      for ( final XPathExpressionSelector selector : selectors ) {
         try {
            final NodeList aNodeList = (NodeList) selector.select( source );

            for ( int i = 0; i < aNodeList.getLength(); i++ ) {
               final Node aNode = aNodeList.item( i );

               // A null update value means only the node is created. setUpdateValue cannot store
               // null.
               if ( this.getUpdateValue() != null ) {
                  DOMHelper.createNodeAndValueInSequence( aNode, newNodeName, getUpdateValue() );
               } else {
                  DOMHelper.createNode( aNode, newNodeName );
               }
            }
            found = true;
         } catch ( final Exception e ) {
            curEx = e;
         }
      }
      if ( !found ) {
         throw new ModifyException( curEx );
      }

      return source;
   }

}
