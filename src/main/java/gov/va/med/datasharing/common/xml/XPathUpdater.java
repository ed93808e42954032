package gov.va.med.datasharing.common.xml;

import javax.xml.transform.TransformerException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xpath.CachedXPathAPI;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class ties together a DOMHelper with an XPathSelector to make
 * updates to a DOM tree.
 */
public class XPathUpdater 
{
	private static final Log log = LogFactory.getLog(XPathUpdater.class);

	private Node mContextNode;
	private XPathSelector mSelector;
		
	public XPathUpdater() 
	{
		mSelector = new XPathSelector();
	}
	
	public XPathUpdater(CachedXPathAPI iXPath)
	{
		// This selector has no context node yet, and mContextNode stays null, so setContextNode
		// must be called before use.
		mSelector = new XPathSelector(iXPath);
	}
	
	public XPathUpdater(Node contextNode)
	{
		mContextNode = contextNode;
		mSelector = new XPathSelector(mContextNode);
	}
	
	public XPathUpdater(Node iContextNode, Node iNamespace)
	{
		mContextNode = iContextNode;
		mSelector = new XPathSelector(mContextNode, iNamespace);
	}
	
	/**
	 * Walks the selector one step at a time, selecting each prefix and creating the element only
	 * where the prefix is missing. For "//a/b", begIdx starts at 2, so it tries "//a" (tag "a"),
	 * then "//a/b" (tag "b"); for "/a/b" it starts at 1.
	 */
	public Node buildPath(XPathSelector iSelector, String selector) throws TransformerException {
		Node aNode = null;
		int begIdx = 0;
		int endIdx = 0;
		String curSelector = null;
		String curTagName = null;
		boolean doFirst = true;
		while (true) {
			// A leading "/" or "//" is skipped only on the first pass.
			if (selector.charAt(0) == '/' && doFirst) {
				begIdx = selector.startsWith("//") ? 2 : 1;
				doFirst = false;
			}
			endIdx = selector.indexOf('/', begIdx);
			if (endIdx >= 0) {
				curSelector = selector.substring(0, endIdx);
				curTagName = selector.substring(begIdx, endIdx);
			}
			else {
				curSelector = selector;
				curTagName = selector.substring(begIdx);
			}
			try {
				// aNode keeps the last node found or created, so a missing step is created under
				// the previous step.
				aNode = iSelector.selectSingleNode(curSelector);
			}
			catch (TransformerException ex) {
				if (aNode == null) {
					// If even the first step is missing, creation starts at this updater's own
					// context node.
					aNode = mContextNode;
				}
				// The last argument is true only for the final step of the path.
				aNode = DOMHelper.createNode(aNode, curTagName, endIdx<0);
			}
			if (endIdx<0)
				break;
			
			begIdx = endIdx + 1;
		}
		return aNode;
	}
	
	/**
	 * This is a more intelligent version of DOMHelper's createNodeandvalue since 
	 * it will place the new node in the correct schema location.  This is reqired for schemas
	 * defined with <sequence>.  Note that the existing elements are always sought and if missing, constructed first
	 * @param xPathParentSelector where node and its value will be added
	 * @param tagName what will be the name of node added into parent
	 * @param value needed value of new node
	 * @return true if succeeded
	 */
	public boolean createSingleNode(String xPathParentSelector, String tagName, String value) {
		try {
			// Any failure to find the parent is logged and reported as false rather than thrown.
			Node parent = mSelector.selectSingleNode(xPathParentSelector);
			DOMHelper.createNodeAndValueInSequence(parent, tagName, value);
			return true;
		}  catch (TransformerException ex) {
			log.error("createSingleNode failed: "+ex);
			return false;
		}
		catch (DOMException ex) {
			log.error("createSingleNode failed: "+ex);
			return false;
		}
	}
	
	/**
	 * remove the node and all children specified by the selector
	 * @param selector the node specified by the xpath query
	 * @return true if succeed, false otherwise
	 */
	public boolean removeSingleNode(String selector){
		try {
			Node aNode = mSelector.selectSingleNode(selector);
			DOMHelper.removeAllChildNodes(aNode);
	        Node parent  = aNode.getParentNode();
	        // Only TransformerException is caught here; other runtime failures reach the caller.
	        parent.removeChild(aNode);
	        return true;
		} catch (TransformerException ex) {
			return false;
		}
	}

	/**
	 * replace the node specified by the selector with the given node
	 * @param selector the node specified by the xpath query
	 * @param retNode the replacement node
	 * @return the result of DOMHelper.replaceChild, or null if the selector finds no node
	 */
	public Node replaceSingleNode(String selector, Node retNode){
		Node aNode = null;
		try {
			aNode = mSelector.selectSingleNode(selector);
		} catch (TransformerException ex) {
			return null;
		}
		return DOMHelper.replaceChild(retNode, aNode);
	}
	/**
	 * Sets the context Node
	 * @param contextNode
	 */
	// Note that the Node must have an owner document or all the xpath will throw an exception
	public void setContextNode(Node contextNode) {
		mContextNode = contextNode;
		mSelector.setContextNode(mContextNode);
	}
	
	/*
	 * This updates a set of <nodes> with unique values that each
	 * start with node name and end with an incrementing counter.
	 */
	public void updateNodeList(String selector, String node) 
	throws TransformerException {
		
		NodeList aNodeList = mSelector.selectNodeList(selector);
		String[] values = new String[aNodeList.getLength()];
		for (int i = 0; i < values.length;i++) {
			// Values are numbered from 1, so "item" over three nodes gives item1, item2, item3.
			values[i] = node + (i+1);
		}
		DOMHelper.updateNodeValues(aNodeList, values);
	}
	
	public void updateNodeList(String selector, String[] values) 
	throws TransformerException {
		
		NodeList aNodeList = mSelector.selectNodeList(selector);
		DOMHelper.updateNodeValues(aNodeList, values);
	}
	
	/**
	 * updateSingleNode - this is also used to create a node if the selector cannot 
     * find it.  If the node exists, than the value is replaced by value
	 * 
	 * @param selector XPath statement to find existing or where new node will be attached
	 * @param iRetNode this can be an element (text + children elements) 
	 * 
	 * @throws TransformerException
	 */
	public void updateSingleNode(String selector, Node iRetNode) 
	        throws TransformerException 
	{
		Node aNode = null;
		try {
			aNode = mSelector.selectSingleNode(selector);
		}
		catch (TransformerException ex) {
			// A missing node is built along the whole selector path, then updated.
			aNode = buildPath(mSelector, selector);
		}
		DOMHelper.updateNodeValue(aNode, iRetNode);
	}
	
	/**
	 * updateSingleNode - this is also used to create a node if the selector cannot 
     * find it.  If the node exists, than the value is replaced by value
	 * 
	 * @param selector XPath statement to find existing or where new node will be attached
	 * @param iRetNodeList NodeList of items
	 * 
	 * @throws TransformerException
	 */
	public void updateSingleNode(String selector, NodeList iRetNodeList) 
	        throws TransformerException 
	{
		Node aNode = null;
		try {
			aNode = mSelector.selectSingleNode(selector);
		}
		catch (TransformerException ex) {
			// Same create-on-miss rule as the Node overload.
			aNode = buildPath(mSelector, selector);
		}
		DOMHelper.updateNodeValue(aNode, iRetNodeList);
	}
	
	/**
	 * updateSingleNode - this is also used to create a node if the selector cannot 
     * find it.  If the node exists, than the value is replaced by value
	 * 
	 * @param selector XPath statement to find existing or where new node will be attached
	 * @param value string value of the selector's node
	 * 
	 * @throws TransformerException
	 */
	public void updateSingleNode(String selector, String value) 
	        throws TransformerException 
	{
		Node aNode = null;
		try {
			aNode = mSelector.selectSingleNode(selector);
		}
		catch (TransformerException ex) {
			// Same create-on-miss rule as the Node overload.
			aNode = buildPath(mSelector, selector);
		}
		DOMHelper.updateNodeValue(aNode, value);
	}
	
}
