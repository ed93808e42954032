package gov.va.med.datasharing.common.xml;

import gov.va.med.datasharing.common.string.StringUtil;

import java.util.StringTokenizer;

import javax.xml.transform.TransformerException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.xpath.CachedXPathAPI;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class handles the XPath selection on DOM tree.  It keeps a context
 * Node and the implements the most frequently used methods received by selectNodeList
 * and selectNode.
 * 
 * It also manages complex XPath queries where the query is a comma separated list and
 * the first is attempted and if not successful then the next one is performed and so on. 
 */
public class XPathSelector 
{
	private static final Log mLogger = LogFactory.getLog(XPathSelector.class);

	private Node mContextNode;
	private Node mNamespace;
	private CachedXPathAPI mXPath;
	
	public XPathSelector()
	{
		mXPath = new CachedXPathAPI();
	}
	
	/**
	 * The context node stays null here, so every select call throws until setContextNode is
	 * called.
	 */
	public XPathSelector(CachedXPathAPI iXPath)
	{
		mXPath = iXPath;
	}
	
	public XPathSelector(Node iContextNode)
	{
		mContextNode = iContextNode;
		mXPath = new CachedXPathAPI();
	}
	
	public XPathSelector(Node iContextNode, Node iNamespace)
	{
		mContextNode = iContextNode;
		mNamespace = iNamespace;
		mXPath = new CachedXPathAPI();
	}
	
	/**
	 * Retrieves the NodeList correlating to the xPathSelector 
	 * optional this can be comma separated and each element treated as a selector
	 * @param xPathSelector
	 * @return
	 * @throws TransformerException
	 */
	public NodeList selectNodeList(String xPathSelector) throws TransformerException
	{
		// Checked before any tokenizing so a missing context gives a clear message instead of a
		// failure inside the XPath engine.
		if (mContextNode == null)
		{
			throw new TransformerException("Context node is null");
		}
		NodeList nodeList = null;
		StringBuffer infoMessage = new StringBuffer("XPathSelector.selectNodeList: ");
		// StringTokenizer splits on every comma, so a single XPath expression that itself contains
		// a comma, such as inside a function call, is broken into separate alternatives.
		StringTokenizer tokenizer = new StringTokenizer(xPathSelector, ",");
		boolean found = false;
		TransformerException curEx = null;
		String token = null;
		// We break out of the loop when either not found or success 
		while (!found && tokenizer.hasMoreTokens())
		{
			try
			{
				token = tokenizer.nextToken();
				infoMessage.append(" " + token);
				if (mNamespace == null)
				{
					nodeList = mXPath.selectNodeList(mContextNode, token);
				}
				else
				{
					nodeList = mXPath.selectNodeList(mContextNode, token, mNamespace);
				}
				// An empty result counts as a miss, so the loop moves on to the next alternative,
				// just as it does after an exception.
				if ((nodeList != null) && (nodeList.getLength() > 0))
				{
					found = true;
					if (mLogger != null)
					{
						mLogger.debug(infoMessage + " size=" + nodeList.getLength() + " " +
								StringUtil.makeString(DOMHelper.getNodeValues(nodeList)));
					}
				}
				else if (mLogger != null) 
				{
					mLogger.debug(infoMessage + " nodelist is null");
				}
			}
			catch (TransformerException ex)
			{
				// Only the last exception is kept; it is reported in the final message only if no
				// alternative matched.
				curEx = ex;
				// we are accepting a failure condition here
			}
		}
		// An empty or null-free selector string with no tokens also lands here, so the caller
		// always gets either a non-empty list or an exception.
		if (!found)
		{
			throw new TransformerException("Failed " + infoMessage + " " +
					mContextNode.getNodeName() + " " + curEx);
		}
		
		return nodeList;
	}
	
	/**
	 * Retrieves the NodeList correlating to the xPathSelector 
	 * and then makes the node values the string array response
	 * @param xPathSelector
	 * @return
	 * @throws TransformerException
	 */
	public String[] selectNodeListValues(String xPathSelector) throws TransformerException
	{
		NodeList list = selectNodeList(xPathSelector);
		return DOMHelper.getNodeValues(list);
	}
	
	/**
	 * Retrieves the Node correlating to the xPathSelector
	 * @param xPathSelector an XPathSelector String
	 * @return an XML Node
	 * @throws TransformerException
	 */
	public Node selectSingleNode(String xPathSelector) throws TransformerException
	{
		if (mContextNode == null)
		{
			throw new TransformerException("Context node is null");
		}
		Node node = null;
		// Same comma fallback as selectNodeList: alternatives are tried in order and the first
		// non-null node wins.
		StringTokenizer tokenizer = new StringTokenizer(xPathSelector, ",");
		StringBuffer infoMessage = new StringBuffer("XPathSelector.selectSingleNode:");
		boolean found = false;
		TransformerException curEx = null;
		String token = null;
		while (!found && tokenizer.hasMoreTokens()) {
			try {
				token = tokenizer.nextToken();
				infoMessage.append(" "+token);
				if (mNamespace == null) {
					node = mXPath.selectSingleNode(mContextNode, token);
				}
				else {
					node = mXPath.selectSingleNode(mContextNode, token, mNamespace);
				}
				if (node != null) {
					found = true;
					if (mLogger != null) {
						mLogger.debug(infoMessage + " " + node.getNodeName() + " " + DOMHelper.getNodeTypeString(node) + " " + DOMHelper.getNodeValue(node));
					}
				}
				else if (mLogger != null) {
					mLogger.debug(infoMessage + " node is null");
				}
			}
			catch (TransformerException ex) {
				curEx = ex;
				// we are accepting a failure condition here
			}
		}
		// A null result is never returned; a miss on every alternative becomes an exception.
		if (!found) {
			throw new TransformerException("Failed " + infoMessage + " " + mContextNode.getNodeName() + " " + curEx);
		}
		return node;
	}
	
	/**
	 * Retrieves the Node correlating to the xPathSelector's value
	 * @param xPathSelector an XPathSelector String
	 * @return a String
	 * @throws TransformerException
	 */
	public String selectSingleNodeValue(String xPathSelector) throws TransformerException
	{
		Node node = selectSingleNode(xPathSelector);
		return DOMHelper.getNodeValue(node);
	}
	
	/**
	 * Sets the context Node
	 * @param newContextNode
	 */
	//Note that the Node must have an owner document or all the xpath will throw an exception
	public void setContextNode(Node newContextNode) {
		mContextNode = newContextNode;
	}
	
	/**
	 * Replaces the context Node using the XPath selector
	 * @param xPathSelector an XPathSelector String
	 * @throws TransformerException
	 */
	public void setNewContextNode(String xPathSelector) throws TransformerException {
		// On failure the exception propagates and the previous context node is kept.
		mContextNode = selectSingleNode(xPathSelector);
	}
	
}
