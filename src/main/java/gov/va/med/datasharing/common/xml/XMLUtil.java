package gov.va.med.datasharing.common.xml;

import gov.va.med.datasharing.common.validation.ValidationUtil;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.transform.TransformerException;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Various useful functions for the manipulation of XML documents. In general,
 * in the case of erroneous inputs (null documents etc) nulls or empty strings
 * are returned. Functions that return a Node may be used for operation chaining.
 * This class assumes the use of Apache Xalan (XPathAPI) as the XPATH library.
 * You'll have to modify these methods a bit if using some other thing.
 */
@Deprecated
public class XMLUtil {

	public static Document cleaupDocument(Document doc) {
		if (ValidationUtil.isEmpty(doc)) return null; 

		List<Node> toRemoveList = new ArrayList<Node>();
		
		// Comments are kept here; only text nodes that are entirely whitespace are collected.
		parseJunkNodes(doc,toRemoveList,false);

		// Removal waits until the walk has finished, because removing a node during the sibling
		// walk would break getNextSibling on the removed node.
		for (Node node: toRemoveList) {
			node.getParentNode().removeChild(node);
		}
		
		return doc;
	}

	public static Document cleaupDocument(Document doc, boolean removeComments) {
		if (ValidationUtil.isEmpty(doc)) return null; 

		List<Node> toRemoveList = new ArrayList<Node>();
		
		// With removeComments set, comment nodes are collected as well as whitespace-only text
		// nodes.
		parseJunkNodes(doc,toRemoveList,removeComments);

		for (Node node: toRemoveList) {
			node.getParentNode().removeChild(node);
		}
		
		return doc;
	}

	public static final Object documentToObject(Document content) {
		return content;
	}

	public static String getRootNodesAsString (Object documents) {
		if (ValidationUtil.isEmpty(documents)) return "";
		
		StringBuffer docString = new StringBuffer();
		
		// The cast to Object[] only works for arrays of reference types; a primitive array would
		// throw ClassCastException.
		if (documents.getClass().isArray()) {
			Object[] objects = (Object[])documents;

			for (Object obj: objects) {
				// The comma goes in only after the buffer has content, so the output for two
				// documents is "a,b". An element whose name is empty adds nothing, and the next
				// name then follows with no comma.
				if(ValidationUtil.isEmpty(docString)) {
					docString.append(getRootNodesAsString(obj));
				}
				else {
					docString.append(",");
					docString.append(getRootNodesAsString(obj));
				}
			}
		}
		else if (List.class.isInstance(documents)) {
			List documentList = (List)documents;
			for (Object obj: documentList) {
				if(ValidationUtil.isEmpty(docString)) {
					docString.append(getRootNodesAsString(obj));
				}
				else {
					docString.append(",");
					docString.append(getRootNodesAsString(obj));
				}
			}			
		}
		else if (Document.class.isInstance(documents)) {
			// Only the root element's name is written, not the content of the document.
			docString.append((((Document)documents).getDocumentElement().getNodeName()));
		}
		
		return docString.toString();
	}
	
	public static Document objectToDocument(Object doc) {
		if (ValidationUtil.isEmpty(doc)) return null; 
		if (Document.class.isInstance(doc)) {
			return (Document) doc;
		}
		else {
			throw new RuntimeException("Expected Document!");
		}
	}

	public static void parseJunkNodes(Node node, List<Node> junkNodeList, boolean commentsAsJunk) {
		// This new list is local to the call, so nodes collected into it are never seen by the
		// caller; pass a real list to get results.
		if (junkNodeList == null) {
			junkNodeList = new ArrayList<Node>();
		}
		
		if (ValidationUtil.isEmpty(node)) return;

		if(Node.TEXT_NODE == node.getNodeType()) {
	        String textContent = node.getNodeValue();
	        // Whitespace-only text is junk and empty text is not, so "  \n" is collected and "" is
	        // not.
	        if (ValidationUtil.isNotEmpty(textContent) && ValidationUtil.isEmpty(textContent.trim())){
	        	Node parentNode = node.getParentNode();
	        	// Text without a parent is skipped, since the later removal calls
	        	// getParentNode().removeChild.
	        	if (ValidationUtil.isNotEmpty(parentNode)) {
	        		junkNodeList.add(node);          
	        	}   
	        }
		}
		else if (Node.COMMENT_NODE == node.getNodeType() && commentsAsJunk) {
			junkNodeList.add(node);						
		}
	
		// Descent is depth-first in document order, so the list holds outer nodes before inner
		// ones.
		if (node.hasChildNodes()) {
			for(Node kid = node.getFirstChild();kid != null; kid = kid.getNextSibling())
				parseJunkNodes(kid,junkNodeList,commentsAsJunk);
		}
	}
	
	/**
	 * Returns the string representing the document.
	 * 
	 * @param doc
	 *            The document.
	 * @return A string representing the document.
	 */
	public static String toString(Document doc) {
		return xmlToString (doc);
	}
	
	public static String toString(Object documents) {
		// Unlike getRootNodesAsString, which returns "" on empty input, this returns null.
		if (ValidationUtil.isEmpty(documents)) return null;
		
		StringBuffer docString = new StringBuffer();
		
		// Each element of an array or List is serialized and followed by "\n", so two documents
		// give "doc1\ndoc2\n". A single Document gets no trailing newline.
		if (documents.getClass().isArray()) {
			Object[] objects = (Object[])documents;

			for (Object obj: objects) {
				docString.append(toString(obj));
				docString.append("\n");
			}
		}
		else if (List.class.isInstance(documents)) {
			List documentList = (List)documents;
			for (Object obj: documentList) {
				docString.append(toString(obj));
				docString.append("\n");
			}			
		}
		else if (Document.class.isInstance(documents)) {
			docString.append(toString((Document)documents));
		}
		
		return docString.toString();
	}

	/**
	 * Appends a child node in sequence, using the naming convention
	 * name.N for multiple elements.
	 * 
	 * If the name has no sequence, just append. If the sequence number is 1,
	 * insert before the parent's first child. Otherwise go down and find the
	 * next LOWER name sequence that does exist and insert AFTER it. If there
	 * are none of a lower sequence, then append!
	 * 
	 * @param parentNode
	 *            The parent node.
	 * @param childNode
	 *            The child node to append.
	 * @return The child node.
	 * @throws DOMException
	 */
	public static Node appendChildInSequence(Node parentNode, Node childNode)
			throws DOMException {

		// validate the inputs.
		if (parentNode == null || childNode == null)
			return childNode;

		// validate that we have a name.
		String nodeName = childNode.getNodeName();
		// Names are split on literal dots. "CE.3" gives ["CE","3"], while "a.b.2" gives three
		// parts and is simply appended.
		String[] splitNameIndex = nodeName.split("\\.");
		if (splitNameIndex != null && splitNameIndex.length == 2) {
			// determine if there is a sequence number for the name.
			String name = splitNameIndex[0];
			String index = splitNameIndex[1];

			// determine if there is an index number
			if (index.matches("[0-9]*")) {
				int seq;
				try {
					// Digit runs too large for an int still throw here, so NumberFormatException
					// is possible even after the regex check.
					seq = Integer.parseInt(index);
				} catch (NumberFormatException ex) {
					throw new DOMException(
							"appendChild:Wrong number format at Name: " + name,
							ex);
				}

				// insert before first in sequence..
				if (seq == 1) {
					parentNode.insertBefore(childNode, parentNode
							.getFirstChild());
					return childNode;
				}
				// find lower name in sequence, and append after..
				else if (seq > 1) {
					// The node is placed after the nearest existing lower sequence, so with CE.1
					// and CE.3 present, CE.4 lands after CE.3. If none exists, it falls through to
					// append. Sequence 0 always appends.
					for (int i = seq - 1; i >= 1; i--) {
						String seqStr = name + "." + Integer.toString(i);
						Node prevSibling = getChild(parentNode, seqStr);
						if (prevSibling != null) {
							XMLUtil.insertAfter(parentNode, childNode,
									prevSibling);
							return childNode;
						}
					}
				}
			}
		}

		// just append if we get here...
		parentNode.appendChild(childNode);
		return childNode;
	}
	
	/**
	 * Clones the children of the source node to the destination node.
	 * 
	 * @param source
	 *            Where the nodes are being cloned from.
	 * @param destination
	 *            Where the nodes are being cloned to.
	 */
	public static void cloneChildren(Node source, Node destination) {
		cloneChildren(source, destination, false);
	}

	/**
	 * Clones the children of the source node to the destination node.
	 * 
	 * @param source
	 *            Where the nodes are being cloned from.
	 * @param destination
	 *            Where the nodes are being cloned to.
	 * @param canRemove
	 *            Remove the destination node's child nodes.
	 */
	public static void cloneChildren(Node source, Node destination,
			boolean canRemove) {
		if (source != null && destination != null) {
			NodeList nodeList = source.getChildNodes();
			if (nodeList != null) {

				// Remove child nodes from the destination
				if (canRemove) {
					// Removal happens before cloning, so if source and destination are the same
					// node, the source children are already gone and nothing is copied.
					removeAllChildNodes(destination);
				}

				// Clone the nodes from the source into the destination
				for (int i = 0; i < nodeList.getLength(); i++) {
					Node childNode = nodeList.item(i);
					if (childNode != null) {
						// Each child is cloned deep, so the source subtree is left unchanged.
						destination.appendChild(childNode.cloneNode(true));
					}
				}
			}
		}
	}

	/**
	 * Determines how many fields in a document match an XPATH. THis allows you
	 * to determine cardinalities of struture in your document for a given path.
	 * 
	 * @param doc
	 *            The document.
	 * @param path
	 *            The path to the value.
	 * @return The number of entries that match.
	 * @throws DOMException
	 */
	public static int countFieldsMatchingPath(Document doc, String path)
			throws DOMException {
		NodeList list = null;
		int len = 0;
		try {
			list = XPathAPI.selectNodeList(doc, path);
			len = list.getLength();
		} catch (TransformerException e) {
			throw new DOMException(
					"countFieldsMatchingPath: could not get nodes for path: "
							+ path, e);
		}
		return len;
	}

	/**
	 * Creates a child in sequence.
	 * 
	 * @param parentNode
	 *            The parent node.
	 * @param name
	 *            The element name for the child.
	 * @return A child in the sequence.
	 * @throws DOMException
	 */
	public static Node createChildInSequence(Node parentNode, String name)
			throws DOMException {
		if (parentNode == null) {
			throw new DOMException("createChildInSequence: null parent");
		}
		Document doc = parentNode.getOwnerDocument();
		if (doc == null) {
			throw new DOMException(
					"createChildInSequence: null owner document");
		}
		// createElement throws if the name is not a valid XML name; names like "CE.1" are valid.
		Node createNode = doc.createElement(name);
		appendChildInSequence(parentNode, createNode);
		return createNode;
	}	
	
	/**
	 * Creates many nodes in sequence with the given node name prefix.
	 * 
	 * Hd.1 Hd.2 etc if the given nodeNamePrefix is 'Hd'.
	 * 
	 * @param parentNode
	 *            The parent node.
	 * @param textValues
	 *            The value to give the field.
	 * @param nodeNamePrefix
	 *            The prefix to use as a baseline for node names.
	 * @return The node with the sequence attached.
	 * @throws DOMException
	 */
	public static Node createChildSequence(Node parentNode,
			String[] textValues, String nodeNamePrefix) throws DOMException {
		if (parentNode == null || textValues == null || textValues.length <= 0)
			return null;

		// Give each seq node a name using the prefix and the index.
		String[] nodeNames = new String[textValues.length];
		for (int i = 0; i < nodeNames.length; i++) {
			// Sequence numbers start at 1, so three values with prefix "HD" give HD.1, HD.2 and
			// HD.3.
			nodeNames[i] = nodeNamePrefix + "." + Integer.toString(i + 1);
		}

		return createChildSequence(parentNode, textValues, nodeNames);
	}

	/**
	 * Creates many nodes in sequence with the given node names.
	 * 
	 * @param parentNode
	 *            The parent node.
	 * @param textValues
	 *            The value to give the field.
	 * @param nodeNames
	 *            The names to use for each node in the sequence.
	 * @return The parent node with the sequence attached.
	 * @throws DOMException
	 */
	public static Node createChildSequence(Node parentNode,
			String[] textValues, String[] nodeNames) throws DOMException {
		// Nothing is created when the counts differ, and the parent is returned unchanged.
		if (parentNode == null || textValues == null
				|| textValues.length != nodeNames.length)
			return parentNode;

		for (int i = 0; i < textValues.length; i++) {
			// An existing child of the same name is reused and its first child is overwritten, not
			// duplicated.
			createNodeAndValueInSequence(parentNode, nodeNames[i],
					textValues[i]);
		}

		return parentNode;
	}

	/**
	 * Creates an entire sequence of CE fields.
	 * 
	 * @param parentNode
	 *            The parent node.
	 * @param textValues
	 *            The value to give the field.
	 * @return The parent node with the sequence attached.
	 * @throws DOMException
	 */
	public static Node createChildSequenceCE(Node parentNode, String[] textValues)
			throws DOMException {
		return createChildSequence(parentNode, textValues, "CE");
	}

	/**
	 * Creates an entire sequence of HD fields.
	 * 
	 * @param parentNode
	 *            The parent node.
	 * @param textValues
	 *            The value to give the field.
	 * @return The parent node with the sequence attached.
	 * @throws DOMException
	 */
	public static Node createChildSequenceHD(Node parentNode, String[] textValues)
			throws DOMException {
		return createChildSequence(parentNode, textValues, "HD");
	}

	/**
	 * Creates a leaf node in sequence under the given parent node, with a value
	 * set in the text node.
	 * 
	 * @param parentNode
	 *            The parent node to add the leaf to.
	 * @param nodeName
	 *            The leaf node name.
	 * @param nodeTextValue
	 *            The leaf node value.
	 * @throws DOMException
	 */
	public static Node createNodeAndValueInSequence(Node parentNode,
			String nodeName, String nodeTextValue) throws DOMException {
		Node nCE = getOrCreateChildNode(parentNode, nodeName);
		getOrCreateTextNode(nCE, nodeTextValue);
		return nCE;
	}

	/**
	 * Gets the child of a given node with the given name.
	 * 
	 * @param parentNode
	 *            The parent node.
	 * @param name
	 *            The name of the child node desired.
	 * @return The child node in the sequence of children with name 'name', or
	 *         null if not present.
	 */
	public static Node getChild(Node parentNode, String name) {
		if (parentNode == null || name == null
				|| name.length() <= 0)
			return null;
		if (parentNode.hasChildNodes()) {
			NodeList nodes = parentNode.getChildNodes();
			if (nodes != null) {
				for (int i = 0; i < nodes.getLength(); i++) {
					Node node = nodes.item(i);
					// The match is on exact node name, including any prefix. The first matching
					// direct child wins, and deeper descendants are not searched.
					if (node != null && node.getNodeName().equals(name)) {
						return node;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Returns the data in the text field with the given xpathSpec, if that
	 * path exists in the document.
	 * 
	 * @param document
	 *            The document.
	 * @param xpathSpec
	 *            The path to the value.
	 * @return The value of the given path.
	 * @throws DOMException
	 *             Could not read the document.
	 */
	public static String getFieldByPath(Document document, String xpathSpec)
			throws DOMException {
		String fieldValue = "";
		try {
			NodeList list = XPathAPI.selectNodeList(document, xpathSpec);
			if (list != null && list.getLength() > 0) {
				Node n = list.item(0);
				if (n != null) {
					// Only a text node in the first-child position is read. Leading comments or
					// elements make the result "".
					Node text = n.getFirstChild();
					if (text != null
							&& text.getNodeType() == Node.TEXT_NODE) {
						fieldValue = text.getNodeValue();
					}
				}
			}
		} catch (TransformerException e) {
			throw new DOMException(
					"getFieldByPath: transformer exception, path: " + xpathSpec, e);
		}
		return fieldValue;
	}

	/**
	 * Gets a node based on an XPATH spec that should return 1 (and only 1) node
	 * in the given document.
	 * 
	 * @param doc
	 *            The document.
	 * @param xpath
	 *            The path to the node.
	 * @return The first node, or null.
	 * @throws DOMException
	 */
	public static Node getNodeByPath(Document doc, String xpath)
			throws DOMException {
		NodeList list = null;
		try {
			list = XPathAPI.selectNodeList(doc, xpath);
		} catch (TransformerException e) {
			throw new DOMException(
					"getNodeByPath: Could not get the node for XPATH: "
							+ xpath, e);
		}
		// A NodeList from selectNodeList is assumed to be non-null here.
		if (list.getLength() > 0) {
			return list.item(0);
		} else {
			return null;
		}
	}

	/**
	 * Gets the node via the XPATH relative to the given node.
	 * 
	 * @param node
	 *            The starting node.
	 * @param xpath
	 *            The relative path from the starting node.
	 * @return A node or null, if it doesn't exist.
	 * @throws DOMException
	 */
	public static Node getNodeByPath(Node node, String xpath)
			throws DOMException {
		try {
			return XPathAPI.selectSingleNode(node, xpath);
		} catch (TransformerException e) {
			throw new DOMException(
					"getNodeByPath:Could not get the node for XPATH: " + xpath,
					e);
		}
	}

	/**
	 * Gets a node list based on an XPATH spec that should return a list of
	 * nodes.
	 * 
	 * @param doc
	 *            The document with the structure in it.
	 * @param xpath
	 *            The path to the value.
	 * @return A list of nodes returned by the query.
	 * @throws DOMException
	 *             Retrieving the nodes from the XPATH query.
	 */
	public static NodeList getNodesByPath(Document doc, String xpath)
			throws DOMException {
		NodeList list = null;
		try {
			list = XPathAPI.selectNodeList(doc, xpath);
		} catch (TransformerException e) {
			throw new DOMException(
					"getNodesByPath: Could not get the node for XPATH: "
							+ xpath, e);
		}
		return list;
	}

	/**
	 * Gets a node list based on an XPATH spec that should return a list of
	 * nodes.
	 * 
	 * @param n
	 *            The node with the structure in it.
	 * @param xpath
	 *            The path to the node.
	 * @return A list of nodes returned by the query.
	 * @throws DOMException
	 */
	public static NodeList getNodesByPath(Node n, String xpath)
			throws DOMException {
		NodeList list = null;
		try {
			list = XPathAPI.selectNodeList(n, xpath);
		} catch (TransformerException e) {
			throw new DOMException(
					"getNodesByPath:Could not get the node for XPATH: " + xpath,
					e);
		}
		return list;
	}

	/**
	 * Returns the XML node that is the nextSibling of the given XML node, but
	 * not of type text. This is because often other XML nodes are separated by
	 * text in the XML since the user may have manually edited the document via
	 * spaces. These sorts of intermittent nodes should be ignored based on a
	 * doubly linked list structure.
	 * 
	 * @param node
	 *            The given node.
	 * @return The nextSibling that is not text.
	 */
	public static Node getNonTextNextSibling(Node node) {
		if (node != null) {
			Node sibling = node.getNextSibling();
			if (sibling != null) {
				// Only TEXT_NODE is skipped; comments and CDATA sections count as siblings.
				while (sibling != null
						&& sibling.getNodeType() == Node.TEXT_NODE) {
					sibling = sibling.getNextSibling();
				}
			}
			return sibling;
		}
		return null;
	}

	/**
	 * Returns the XML node that is the previousSibling of the given XML node,
	 * but not of type text. This is because often other XML nodes are separated
	 * by text in the XML since the user may have manually edited the document
	 * with spaces. These sorts of intermittent nodes should be ignored based on
	 * a doubly linked list structure.
	 * 
	 * @param node
	 *            The given node.
	 * @return The previousSibling that is not text.
	 */
	public static Node getNonTextPreviousSibling(Node node) {
		if (node != null) {
			Node sibling = node.getPreviousSibling();
			if (sibling != null) {
				// This mirrors getNonTextNextSibling: only TEXT_NODE is skipped, so comments and
				// CDATA stop the walk.
				while (sibling != null
						&& sibling.getNodeType() == Node.TEXT_NODE) {
					sibling = sibling.getPreviousSibling();
				}
			}
			return sibling;
		}
		return null;
	}
	
	/**
	 * For each given node in the list ensures its a given child node is there.
	 * If it isn't, it creates it. To the given child node, we give the given
	 * value if it is not null, else we leave it empty.
	 * 
	 * @param nodes
	 *            The nodes to search for the child node name in.
	 * @param childNodeName
	 *            The name of the child node.
	 * @param childTextNodeValue
	 *            The value to put in the child node, or null if none.
	 * @throws DOMException
	 *             Problem traversing the node tree.
	 */
	public static void getOrCreateChildAndTextNodes(NodeList nodes,
			String childNodeName, String childTextNodeValue) throws DOMException {
		if (nodes == null || childNodeName == null
				|| childNodeName.length() <= 0)
			return;
		for (int i = 0; i < nodes.getLength(); i++) {
			Node parent = nodes.item(i);
			if (parent != null) {
				getOrCreateChildAndTextNode(parent, childNodeName,
						childTextNodeValue);
			}
		}
	}

	/**
	 * Gets the child node or creates it, and sets its text when a text value
	 * is given.
	 * 
	 * @param parent
	 *            The parent node that may or may not already have the child
	 *            child node.
	 * @param childNodeName
	 *            The name of the child node.
	 * @param childTextNodeValue
	 *            The text that is set in the child node.
	 * @return The newly or previously created child node with a text under
	 *         it, or null if no text value was given.
	 * @throws DOMException
	 *             by parent node create.
	 */
	public static Node getOrCreateChildAndTextNode(Node parent, String childNodeName,
			String childTextNodeValue) throws DOMException {
		if (parent == null || childNodeName == null
				|| childNodeName.length() <= 0)
			return null;

		// Get or create the child node.
		Node childNode = getOrCreateChildNode(parent, childNodeName);

		// Get or create a text node under the child node.
		if (childTextNodeValue != null && childNode != null) {
			return getOrCreateTextNode(childNode, childTextNodeValue);
		}

		return null;
	}

	/**
	 * For each given node in the list ensures its a given child node is there.
	 * If it isn't, it creates it.
	 * 
	 * @param nodes
	 *            The nodes to search for the child node name in.
	 * @param childNodeName
	 *            The name of the child node.
	 * @throws DOMException
	 *             Problem traversing the node tree.
	 */
	public static void getOrCreateChildNodes(NodeList nodes, String childNodeName)
			throws DOMException {
		if (nodes == null || childNodeName == null
				|| childNodeName.length() <= 0)
			return;
		for (int i = 0; i < nodes.getLength(); i++) {
			Node parent = nodes.item(i);
			if (parent != null) {
				getOrCreateChildNode(parent, childNodeName);
			}
		}
	}

	/**
	 * Gets a child node or creates it under the given parent with the given
	 * name. Either way it returns the child node.
	 * 
	 * @param parent
	 *            The parent node that may or may not have a child by name 'node
	 *            name'.
	 * @param name
	 *            The fully qualified name of the child node.
	 * @return The child node.
	 * @throws DOMException
	 *             due to create of the new node.
	 */
	public static Node getOrCreateChildNode(Node parent, String name)
			throws DOMException {
		Node node = getChild(parent, name);
		if (node != null) {
			return node;
		} else {
			return createChildInSequence(parent, name);
		}
	}
	
	/**
	 * Sets the given text on the first child of the given node. If the node
	 * has no children, a text node with the given text is created and
	 * appended to it.
	 * 
	 * @param node
	 *            The node/sub-node to add or find the text node to/in.
	 * @param text
	 *            The text to put into the text node.
	 * @return The input node with the text node set to the desired value.
	 */
	public static Node getOrCreateTextNode(Node node, String text) {
		if (node != null) {
			if (node.hasChildNodes()) {
				// Whatever the first child is gets overwritten. For element children, setNodeValue
				// has no effect under DOM rules.
				node.getFirstChild().setNodeValue(text);
			} else {
				// getOwnerDocument is null for a Document node, so a Document passed in with no
				// children throws here.
				node.appendChild(node.getOwnerDocument().createTextNode(text));
			}
		}
		return node;
	}
	
	/**
	 * Gets the text value set in a text node that is the FIRST child node of
	 * the given node. If no such text node exists as a child of the given node,
	 * an empty string will be returned.
	 * 
	 * @param node
	 *            the given node.
	 * @return The text that exists as a child text node of the given node, or
	 *         "" if none.
	 */
	public static String getText(Node node) {
		String value = "";

		if (node == null)
			return value;

		Node child = node.getFirstChild();
		if (child == null)
			return value;

		// An element as the first child has a null node value, and that is mapped to "".
		value = child.getNodeValue();
		if (value == null) {
			value = "";
		}

		return value;
	}
	
	/**
	 * Obtains the text value set in a text node that is under the given parent
	 * node of the given name.
	 * 
	 * @param parent
	 *            The node that contains the child text node.
	 * @param name
	 *            The name of the child node.
	 * @return The text that exists as a child text node of the named child of
	 *         the given node, or "" if none.
	 */
	public static String getText(Node parent, String name) {
		Node node = getChild(parent, name);
		if (node != null) {
			Node node_Child = node.getFirstChild();
			if (node_Child != null) {
				String nodeValue = node_Child.getNodeValue();
				// An empty text value is reported as "", the same as a missing child.
				if (nodeValue != null && nodeValue.length() > 0) {
					return nodeValue;
				}
			}
		}
		return "";
	}

	/**
	 * Given a parent node, and an existing child node, the new child node is
	 * added to the parent right after the reference child node.
	 * 
	 * @param parentNode
	 *            The parent node.
	 * @param childNode
	 *            The add new node to the parent node.
	 * @param referenceChildNode
	 *            The reference node to add the new node after (both children of
	 *            parent.).
	 */
	public static void insertAfter(Node parentNode, Node childNode,
			Node referenceChildNode) {

		if (parentNode != null && childNode != null && referenceChildNode != null) {

			// see if it exists, then we can use insert before method,
			// else if this is the only entry, just put the structure in it..
			Node nextSibling = referenceChildNode.getNextSibling();
			// With no following sibling, appending gives the same position that insertBefore
			// would.
			if (nextSibling != null) {
				parentNode.insertBefore(childNode, nextSibling);
			} else {
				parentNode.appendChild(childNode);
			}
		}
	}

	/**
	 * Preppends the node at the condition that you must insert the child at the
	 * given node.
	 * 
	 * @param parent
	 *            The parent node to put the child into as a first child.
	 * @param node
	 *            The node to put into the parent as the first child - also know
	 *            as a prepending operation.
	 */
	public static void prependChild(Node parent, Node node) {
		if (parent != null && node != null) {
			parent.insertBefore(node, parent.getFirstChild());
		}
	}

	/**
	 * Escapes the regex characters \|[].^${} in the given string by
	 * prefixing each with a backslash.
	 * 
	 * @param s
	 *            The input string.
	 * @return The string escaped with the JAVA regex escaping.
	 */
	public static String regexEscape(String s) {
		// The backslash is listed first only for readability, since each character is checked
		// once. Characters such as *, +, ?, ( and ) are not escaped.
		String escapeChars = "\\|[].^${}";
		StringBuffer out = new StringBuffer();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (escapeChars.indexOf(c) > -1) // if char in list, escape
				out.append('\\');
			out.append(c);
		}
		return out.toString();
	}

	/**
	 * Remove all the child nodes from the parent node...
	 * 
	 * @param parentNode
	 *            The parent node.
	 */
	public static void removeAllChildNodes(Node parentNode) {
		if (parentNode != null) {
			if (parentNode.hasChildNodes()) {
				Node n = parentNode.getFirstChild();
				if (n != null) {
					// One child is removed per recursive call, so recursion depth equals the child
					// count.
					parentNode.removeChild(n);
					removeAllChildNodes(parentNode);
				}
			}
		}
	}
	
	/**
	 * Removes the matched node names from the document.
	 * 
	 * @param doc
	 *            The document with the path to the node.
	 * @param xPathStr
	 *            The string path where the the node could be.
	 * @throws DOMException
	 *             Problem with removing the node.
	 */
	public static void removeMatchingNodes(Document doc, String xPathStr)
			throws DOMException {
		NodeList nodeList = getNodesByPath(doc, xPathStr);
		if (nodeList != null && nodeList.getLength() > 0) {
			for (int j = 0; j < nodeList.getLength(); j++) {
				Node n = nodeList.item(j);
				if (n != null) {
					// Matched nodes are detached one by one. The XPath result is a snapshot, so
					// removing nodes does not shift the indices.
					n.getParentNode().removeChild(n);
				}
			}
		}
	}

	/**
	 * Renames a node.
	 * 
	 * @param n
	 *            Node to be renamed.
	 * @param doc
	 *            Doc to use as manufacturer of a new node.
	 * @param newName
	 *            New name for it.
	 */
	public static void renameNode(Node n, Document doc, String newName) {

		// make the node
		Node newNode = doc.createElement(newName);
		{
			// set the attributes on the new node to be the same as the old.
			NamedNodeMap m = n.getAttributes();
			int i;
			// Attribute clones are bound to the old node's document, so doc must be the same
			// document.
			for (i = 0; i < m.getLength(); i++) {
				Node nn = m.item(i);
				newNode.getAttributes().setNamedItem(
						nn.cloneNode(true));
			}
		}

		{
			// set the children in the new node to be the same as the old...
			NodeList l = n.getChildNodes();
			int i;
			// Children are cloned rather than moved, since moving would shrink the live list
			// during the loop.
			for (i = 0; i < l.getLength(); i++) {
				Node nn = l.item(i);
				newNode.appendChild(nn.cloneNode(true));
			}
		}

		// remove previous named node and put this one in.
		n.getParentNode().replaceChild(newNode, n);
	}
	
	/**
	 * Gets the child node whose name is provided and stores the given value in
	 * it. If there is more than one child node with the given name the first
	 * encountered is used. If there is zero, the child node must be created and
	 * given the value. The child node should either be an attribute of the
	 * parent node or a field node with parent node having a single field node
	 * value. So if the parent has a single field of text, the child must be
	 * none existant, or only one, in any case this method will make sure the
	 * field is only given a single field of text.
	 * 
	 * @param doc
	 *            The document to find/set the value.
	 * @param parentXPATH
	 *            The path to the parent nodes, if there are more than one, the
	 *            first child node is used.
	 * @param childNodeName
	 *            The name of the child node.
	 * @param value
	 *            The value of the child node.
	 * @throws DOMException
	 *             Problem traversing and setting a new field value.
	 */
	public static void storeChild(Document doc, String parentXPATH,
			String childNodeName, String value) throws DOMException {

		// Get the list of parent nodes... should be 1.
		NodeList list = null;
		try {
			list = XPathAPI.selectNodeList(doc, parentXPATH);
		} catch (TransformerException e) {
			throw new DOMException(
					"storeChild: could not get nodes for path: " + parentXPATH,
					e);
		}
		Node parent;
		if (list.getLength() > 0) {
			parent = list.item(0);

			// get the child attribute.
			Node child;
			// Only the first match of parentXPATH is used, and nothing happens if the path matches
			// nothing.
			if ((child = XMLUtil.getChild(parent, childNodeName)) == null) {
				// make the node/value
				createNodeAndValueInSequence(parent, childNodeName, value);
			} else {
				// Just over write the value; an empty child gets it as its text
				getOrCreateTextNode(child, value);
			}
		}
	}

	/**
	 * Sets the value (TEXT FIELD) into a field. TEXT field MUST exist as this
	 * field is used to store the value. If the value must be added only when it
	 * exists, this is NOT the method to use.
	 * 
	 * @param doc
	 *            The document to set the field in.
	 * @param fieldValue
	 *            The field value desired.
	 * @param xpathToField
	 *            The string path to the field.
	 * @throws DOMException
	 *             a problem.
	 */
	public static void updateField(Document doc, String fieldValue,
			String xpathToField) throws DOMException {
		NodeList list = null;
		try {
			list = XPathAPI.selectNodeList(doc, xpathToField);
		} catch (TransformerException e) {
			throw new DOMException("updateField: could not get nodes for path: "
					+ xpathToField, e);
		}
		if (list.getLength() > 0) {
			Node n = list.item(0);
			// Set the text node value.
			n.getFirstChild().setNodeValue(fieldValue);
		}
	}

	/**
	 * Sets the value of the first child of every node matched by the given
	 * path.
	 * 
	 * @param doc
	 *            The document in which to search and modify the values.
	 * @param textnodeValue
	 *            The value to set the text node value with.
	 * @param xPathTransformStr
	 *            The path to the nodes whose first child will be updated.
	 */
	public static void updateNodeValueForAllNodes(Document doc,
			String textnodeValue, String xPathTransformStr) throws DOMException {
		NodeList nodeList = getNodesByPath(doc, xPathTransformStr);
		if (nodeList != null && nodeList.getLength() > 0) {
			for (int j = 0; j < nodeList.getLength(); j++) {
				Node n = nodeList.item(j);
				if (n != null) {
					Node child = n.getFirstChild();
					if (child != null) {
						child.setNodeValue(textnodeValue);
					}
				}
			}
		}
	}

	/**
	 * Sets the given value on the nodes identified by each of the path
	 * arguments.
	 * 
	 * @param doc
	 *            The document in which to search and modify the values.
	 * @param constantValue
	 *            The value to set the text node value with. One value for all
	 *            text nodes.
	 * @param xPathTransformStrs
	 *            The paths to the nodes whose first child will be updated.
	 * @throws DOMException
	 */
	public static void updateNodeValuesForAllNodes(Document doc,
			String constantValue, String[] xPathTransformStrs)
			throws DOMException {
		// A null value skips every path, while a null path inside the array is passed through to
		// the XPath call.
		if (constantValue == null || xPathTransformStrs == null)
			return;
		for (String xPathTransformStr : xPathTransformStrs) {
			updateNodeValueForAllNodes(doc, constantValue, xPathTransformStr);
		}
	}

	/**
	 * Sets each given value on the nodes identified by the path at the same
	 * position.
	 * 
	 * @param doc
	 *            The document in which to search and modify the values.
	 * @param constantValues
	 *            The values to set, one per path.
	 * @param xPathTransformStrs
	 *            The paths to the nodes whose first child will be updated.
	 * @throws DOMException
	 */
	public static void updateNodeValuesForAllNodes(Document doc,
			String[] constantValues, String[] xPathTransformStrs)
			throws DOMException {
		if (constantValues == null || xPathTransformStrs == null)
			return;
		// Mismatched lengths are ignored without updating anything.
		if (constantValues.length != xPathTransformStrs.length)
			return;
		for (int i = 0; i < constantValues.length; i++) {
			updateNodeValueForAllNodes(doc, constantValues[i],
					xPathTransformStrs[i]);
		}
	}

	/**
	 * Returns the string representing the document.
	 * 
	 * @param doc
	 *            The document.
	 * @return A string representing the document.
	 */
	public static String xmlToString(Document doc) {
		StringWriter out = new StringWriter();
		// The default OutputFormat writes an XML declaration and is not indented.
		OutputFormat outputFormat = new OutputFormat();
		XMLSerializer ser = new XMLSerializer(out, outputFormat);
		try {
			ser.serialize(doc);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return out.toString();
	}
	
	public static String getCapturedMatch (String regex, String xmlValue, String valueTransformer) {
		if (regex == null || xmlValue == null || valueTransformer == null) {
			return "";
		}

		Pattern p = Pattern.compile (regex);
		Matcher m = p.matcher(xmlValue);
		// groupCount comes from the pattern, so it is known before any match is attempted.
		int groupCount = m.groupCount();
		
		// The text returned on a failed match contains the input value, so callers cannot tell a
		// failed match from a transformer that happens to produce this text.
		String rVal = "NO MATCH FOUND FOR '" + xmlValue + "'";
		// matches() requires the whole input to match, not just a substring, and groups can only
		// be read after it has returned true.
		if (m.matches()) {
		     rVal = valueTransformer;
			 // replace from the highest group down so $1 does not clobber $10
			 for (int i = groupCount; i >=1; i--) {
               String capture = m.group(i);
               // A group that took no part in the match yields null, and its "$n" placeholder is
               // then left in the output as written.
               if (null != capture){ 
                 rVal = rVal.replace("$" + i,capture); 
               }
            }
         }
		return rVal;
	}
	
}
