package gov.va.med.datasharing.common.xml;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Helper class to writing DOM trees to XML document files.
 */
public class DOMIOHelper {

	/**
	 * Text node values are printed in slices of at most this many characters, each on its own
	 * line.
	 */
	private static final int TEXT_LENGTH = 20;
	
	/**
	 *  returns true if the given node should not be displayed in the XML text file.
	 */
	private static boolean isFilteredNode( Node node ){
		// Always false, so every node currently gets printed.
		return false;
	}

	/**
	 * Prints the DOM tree to the given outputstream.
	 *
	 * @param	ps			the OutputStream of where to send the output.
	 * @param	indent		the current indent level.
	 * @param	node		the node to be printed.
	 */
	public static void printDoc( PrintStream ps, int indent, Node node ) throws DOMException {
		
		PrintWriter pr = new PrintWriter( new OutputStreamWriter( ps ) );
		printDoc( pr, indent, node );
		// Flushes without closing, so the caller's PrintStream stays open.
		pr.flush();
	}

	/**
	 * Prints the DOM tree to the given outputstream.
	 *
	 * @param	ps			the OutputStream of where to send the output.
	 * @param	indent		the current indent level.
	 * @param	list		a list of nodes to be printed.
	 */
	public static void printDoc( PrintStream ps, int indent, NodeList list ) throws DOMException {
		PrintWriter pr = new PrintWriter( new OutputStreamWriter( ps ) );
		printDoc( pr, indent, list );
		pr.flush();
	}

	/**
	 * Prints the DOM tree to the given writer.
	 *
	 * @param	pr			the PrintWriter of where to write the output.
	 * @param	indent		the current indent level.
	 * @param	ele			the node to be printed.
	 */
	public static void printDoc( PrintWriter pr, int indent, Node ele ) throws DOMException {
		// Print the node
		printNode( pr, indent, ele );

		// Print child node values
		if (ele.hasChildNodes()) {
			NodeList children = ele.getChildNodes();
			if( !isFilteredNode(ele) )
					indent++;
			for( int i=0; i < children.getLength(); i++ ) {
				printDoc( pr, indent, children.item(i) );
			}
			
			// Print the ending node
			printTermNode( pr, indent-1, ele);

		} else {
			// Print the ending node
			printTermNode( pr, indent, ele);
		}
	}

	/**
	 * Prints the DOM tree to the given writer.
	 *
	 * @param	pr			the PrintWriter of where to write the output.
	 * @param	indent		the current indent level.
	 * @param	list		a list of nodes to be printed.
	 */
	public static void printDoc( PrintWriter pr, int indent, NodeList list ) throws DOMException {
		for( int i=0; i < list.getLength(); i++ ){
			printDoc( pr, indent, list.item(i) );
		}
	}

	/**
	 * Writes the indent to the PrintWriter.
	 *
	 * @param	indent		the current indent level.
	 * @param	pr			the PrintWriter where to write the output.
	 */
	private static void printIndent( int indent, PrintWriter pr ){
		for( int i=0; i < indent; i++ ){
			pr.print("    ");
		}
	}

	/**
	 * Writes the node indented to the PrintWriter.
	 *
	 * @param	indent		the current indent level.
	 * @param	pr			the PrintWriter where to write the output.
	 * @param	node		the node to be printed.
	 */
	public static void printNode( PrintWriter pr, int indent, Node node ){
		
		if( !isFilteredNode(node) ) {
			printIndent( indent, pr );
			pr.print( "<"+node.getNodeName().trim() );
			NamedNodeMap map = node.getAttributes();
			if( map != null ){
				for( int i=0; i < map.getLength(); i++ ){
					Node attr=map.item(i);
					// Values are trimmed and escaped.
					pr.print(" "+attr.getNodeName().trim()+"="+"\""+escape(attr.getNodeValue().trim())+"\"");
				}
			}
			pr.println(">");
		}

		// Print text
		if( node.getNodeType() == Node.TEXT_NODE ){
			String value = node.getNodeValue().trim();
			// Example: a 45-character value prints as lines of 20, 20 and 5 characters.
			for( int i=0; i < value.length(); i+=TEXT_LENGTH ){
				printIndent( indent, pr );
				// Each slice is escaped on its own, so no entity is split across lines.
				if( i+TEXT_LENGTH < value.length() )
					pr.println( escape( value.substring( i, i+TEXT_LENGTH ) ) );
				else
					pr.println( escape( value.substring( i ) ) );
			}
		}
	}

	/**
	 * Escapes the characters that have a meaning in XML markup: &amp;, &lt;, &gt; and &quot;.
	 */
	private static String escape( String value ){
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	/**
	 * Writes the closing tag of the node indented to the PrintWriter.
	 *
	 * @param	indent		the current indent level.
	 * @param	pr			the PrintWriter where to write the output.
	 * @param	node		the node to be printed.
	 */
	public static void printTermNode( PrintWriter pr, int indent, Node node ){
		if( !isFilteredNode(node) ) {
			printIndent( indent, pr );
			pr.println( "</" + node.getNodeName().trim() + ">"  );
		}
	}

	// ********************************************************
	// **************** File writes ***************************
	// ********************************************************
	
	/**
	 * Write the given DOM document to the file as an XML formatted file.
	 *
	 * @param	file	the file to store the XML definititon in.
	 * @param	doc		the DOM tree.
	 */
	public static void write( File file, Document doc ) throws DOMException {
		PrintWriter writer;
		try{
			// FileWriter overwrites the file using the platform default encoding.
			writer = new PrintWriter(new FileWriter(file));
			printDoc( writer, 0, doc );
			// The writer is closed only on success; when printDoc throws, it stays open.
			writer.close();
			// PrintWriter keeps write errors to itself until asked.
			if( writer.checkError() )
				throw new DOMException("DOMIOHelper failed writing " + file);
		}catch( IOException ex ){
			throw new DOMException("DOMIOHelper failed", ex);
		}
	}

	/**
	 * Write the given DOM document to the file as an XML formatted file.
	 *
	 * @param	file	the file to store the XML definititon in.
	 * @param	doc		the DOM tree.
	 * @param	filter	the filter to select files from the file name.
	 */
	public static void write( File file, Document doc, String filter ) throws DOMException {
		// The filename must contain filter as a substring; otherwise the call does nothing and
		// reports nothing.
		if( file.getName().indexOf(filter) >= 0 )
			write( file, doc );
	}

	/**
	 * Write the given DOM node to the file as an XML formatted file.
	 *
	 * @param	file	the file to store the XML definititon in.
	 * @param	doc		the DOM tree to be written.
	 */
	public static void write( File file, Node doc ) throws DOMException {
		PrintWriter writer;
		try{
			writer = new PrintWriter(new FileWriter(file));
			printDoc( writer, 0, doc );
			writer.close();
			if( writer.checkError() )
				throw new DOMException("DOMIOHelper failed writing " + file);
		}catch( IOException ex ){
			throw new DOMException("DOMIOHelper failed", ex);
		}
	}

	/**
	 * Write the given DOM nodes to the file as an XML formatted file.
	 *
	 * @param	file		the file to store the XML definititon in.
	 * @param	nodeList	a nodelist to write.
	 */
	public static void write( File file, NodeList nodeList ) throws DOMException {
		PrintWriter writer;
		try{
			writer = new PrintWriter(new FileWriter(file));
			Node node;
			for(int i=0;i<nodeList.getLength();i++){
				node = nodeList.item(i);
				printDoc( writer, 0, node );
			}
			writer.close();
			if( writer.checkError() )
				throw new DOMException("DOMIOHelper failed writing " + file);
		}catch( IOException ex ){
			throw new DOMException("DOMIOHelper failed", ex);
		}
	}

	/**
	 * Parse the given XML and write it to the file as an XML formatted file.
	 *
	 * @param	file		the file to store the XML definititon in.
	 * @param	serialXml	the serialized XML.
	 */
	public static void write( File file, String serialXml ) throws DOMException {
		PrintWriter writer;
		try{
			// Parsed before the file is opened, so a parse failure leaves no file behind.
			Document doc = DOMParserHelper.parseDocument( serialXml );
			writer = new PrintWriter(new FileWriter(file));
			printDoc( writer, 0, doc );
			writer.close();
			if( writer.checkError() )
				throw new DOMException("DOMIOHelper failed writing " + file);
		}catch( IOException ex ){
			throw new DOMException("DOMIOHelper failed", ex);
		}
	}

	/**
	 * Parse the given XML and write it to the file as an XML formatted file.
	 *
	 * @param	file		the file to store the XML definititon in.
	 * @param	serialXml	the serialized XML.
	 * @param	filter		the filter to select files from the file name.
	 */
	public static void write( File file, String serialXml, String filter ) throws DOMException {
		if( file.getName().indexOf(filter) >= 0 )
			write( file, serialXml );
	}

	/**
	 * Write the given XML to the file unchanged.
	 *
	 * @param	file		the file to store the XML definititon in.
	 * @param	serialXml	the serialized XML.
	 */
	public static void writeAsIs( File file, String serialXml ) throws DOMException {
		PrintWriter writer;
		try{
			writer = new PrintWriter(new FileWriter(file));
			writer.println(serialXml);
			writer.close();
		}catch( IOException ex ){
			throw new DOMException("DOMIOHelper failed", ex);
		}
	}

	/**
	 * Write the given DOM node, without its children, to the file.
	 *
	 * @param	file	the file to store the XML definititon in.
	 * @param	node	the node to be written.
	 */
	public static void writeNoTree( File file, Node node ) throws DOMException {
		PrintWriter writer;
		try{
			writer = new PrintWriter(new FileWriter(file));
			// printNode writes only the opening tag and any text, with no closing tag.
			printNode( writer, 0, node );
			writer.close();
		}catch( IOException ex ){
			throw new DOMException("DOMIOHelper failed", ex);
		}
	}

	/**
	 * Write the given DOM nodes, without their children, to the file.
	 *
	 * @param	file		the file to store the XML definititon in.
	 * @param	nodeList	a nodelist to write.
	 */
	public static void writeNoTree( File file, NodeList nodeList ) throws DOMException {
		PrintWriter writer;
		try{
			writer = new PrintWriter(new FileWriter(file));
			Node node;
			for(int i=0;i<nodeList.getLength();i++){
				node = nodeList.item(i);
				printNode( writer, 0, node );
			}
			writer.close();
		}catch( IOException ex ){
			throw new DOMException("DOMIOHelper failed", ex);
		}
	}

}
