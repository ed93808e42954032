package gov.va.med.datasharing.common.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Creates, updates and reads DOM nodes for XPathSelector, XPathUpdater and the XML modifiers.
 */
public class DOMHelper {

	/**
	 * Names of the DOM node types, indexed by type less one.
	 */
	private static final String[] NODE_TYPES = { "ELEMENT_NODE", "ATTRIBUTE_NODE", "TEXT_NODE",
			"CDATA_SECTION_NODE", "ENTITY_REFERENCE_NODE", "ENTITY_NODE",
			"PROCESSING_INSTRUCTION_NODE", "COMMENT_NODE", "DOCUMENT_NODE", "DOCUMENT_TYPE_NODE",
			"DOCUMENT_FRAGMENT_NODE", "NOTATION_NODE" };

	/**
	 * DOM type constants run from 1 to 12, so ELEMENT_NODE (1) sits at index 0 and NOTATION_NODE
	 * (12) at 11; the order must follow the constants.
	 */
	protected DOMHelper() {
		// The methods are static.
	}

	/**
	 * Appends a new element to the parent.
	 *
	 * @param	parent	the parent node.
	 * @param	name	the element name.
	 * @return	the new element.
	 */
	public static Node createNode( Node parent, String name ) {
		return createNode( parent, name, false );
	}

	/**
	 * Creates a new element under the parent.
	 *
	 * @param	parent		the parent node.
	 * @param	name		the element name.
	 * @param	inSequence	true to place it with XMLUtil.appendChildInSequence, else appended.
	 * @return	the new element.
	 */
	public static Node createNode( Node parent, String name, boolean inSequence ) {
		// A Document's getOwnerDocument is null, so getDocument takes the document itself when the
		// parent is one.
		Node node = getDocument( parent ).createElement( name );
		if( !inSequence ) {
			return parent.appendChild( node );
		}
		try {
			return XMLUtil.appendChildInSequence( parent, node );
		} catch( DOMException ex ) {
			// The checked DOMException is wrapped unchecked so this method declares no exception.
			throw new RuntimeException( ex );
		}
	}

	/**
	 * @see XMLUtil#createNodeAndValueInSequence(Node, String, String)
	 */
	public static Node createNodeAndValueInSequence( Node parent, String name, String value )
			throws DOMException {
		return XMLUtil.createNodeAndValueInSequence( parent, name, value );
	}

	/**
	 * @see XMLUtil#removeAllChildNodes(Node)
	 */
	public static void removeAllChildNodes( Node node ) {
		XMLUtil.removeAllChildNodes( node );
	}

	/**
	 * Sets the value of the node: an element's children are replaced by one text node holding
	 * the value, any other node gets it as its node value.
	 *
	 * @param	node	the node to update.
	 * @param	value	the new value.
	 */
	public static void updateNodeValue( Node node, String value ) {
		if( node.getNodeType() == Node.ELEMENT_NODE ) {
			// Old children go first so the element ends with exactly one text child.
			XMLUtil.removeAllChildNodes( node );
			node.appendChild( node.getOwnerDocument().createTextNode( value ) );
		} else {
			// For attributes and text nodes this sets the value; for node types whose value DOM
			// defines as null it has no effect.
			node.setNodeValue( value );
		}
	}

	/**
	 * Replaces the children of the node by a deep copy of the given node.
	 *
	 * @param	node	the node to update.
	 * @param	value	the node to copy in.
	 */
	public static void updateNodeValue( Node node, Node value ) {
		XMLUtil.removeAllChildNodes( node );
		// importNode copies deeply into this document, so the value may come from another document
		// and is left in place.
		node.appendChild( getDocument( node ).importNode( value, true ) );
	}

	/**
	 * Replaces the children of the node by deep copies of the given nodes.
	 *
	 * @param	node	the node to update.
	 * @param	values	the nodes to copy in.
	 */
	public static void updateNodeValue( Node node, NodeList values ) {
		XMLUtil.removeAllChildNodes( node );
		for( int i = 0; i < values.getLength(); i++ ) {
			// Copying rather than moving keeps the source list unchanged while it is iterated;
			// appending same-document nodes directly would shrink a live NodeList.
			node.appendChild( getDocument( node ).importNode( values.item( i ), true ) );
		}
	}

	/**
	 * Sets value i on node i.
	 *
	 * @param	nodes	the nodes to update.
	 * @param	values	the values, one per node.
	 */
	public static void updateNodeValues( NodeList nodes, String[] values ) {
		// Runs over the node count: fewer values than nodes throws ArrayIndexOutOfBoundsException,
		// extra values are ignored.
		for( int i = 0; i < nodes.getLength(); i++ ) {
			updateNodeValue( nodes.item( i ), values[i] );
		}
	}

	/**
	 * Puts a deep copy of the new node in the old node's place.
	 *
	 * @param	newNode	the node to copy in.
	 * @param	oldNode	the node to replace.
	 * @return	the replaced node, as DOM's replaceChild returns it.
	 */
	public static Node replaceChild( Node newNode, Node oldNode ) {
		Node copy = getDocument( oldNode ).importNode( newNode, true );
		// oldNode must have a parent. The copy is made in oldNode's document, so newNode may
		// belong to another.
		return oldNode.getParentNode().replaceChild( copy, oldNode );
	}

	/**
	 * @param	nodes	the nodes to read.
	 * @return	the value of each node, as getNodeValue gives it.
	 */
	public static String[] getNodeValues( NodeList nodes ) {
		// An empty list gives an empty array.
		String[] values = new String[nodes.getLength()];
		for( int i = 0; i < values.length; i++ ) {
			values[i] = getNodeValue( nodes.item( i ) );
		}
		return values;
	}

	/**
	 * @param	node	the node to read.
	 * @return	an element's text as XMLUtil.getText gives it, else the node value.
	 */
	public static String getNodeValue( Node node ) {
		if( node.getNodeType() == Node.ELEMENT_NODE ) {
			return XMLUtil.getText( node );
		}
		return node.getNodeValue();
	}

	/**
	 * @param	node	the node.
	 * @return	the name of its DOM type, such as "ELEMENT_NODE".
	 */
	public static String getNodeTypeString( Node node ) {
		// Type 3 gives "TEXT_NODE".
		return NODE_TYPES[node.getNodeType() - 1];
	}

	/**
	 * @return	the node itself when it is a Document, else its owner document.
	 */
	private static Document getDocument( Node node ) {
		return node.getNodeType() == Node.DOCUMENT_NODE ? (Document) node : node.getOwnerDocument();
	}
}
