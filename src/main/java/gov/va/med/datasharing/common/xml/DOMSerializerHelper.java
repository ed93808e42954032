package gov.va.med.datasharing.common.xml;

import java.io.IOException;
import java.io.StringWriter;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Serializes DOM documents and elements to XML text, with the same xerces serializer that
 * XMLUtil.xmlToString uses.
 */
public class DOMSerializerHelper {

	protected DOMSerializerHelper() {
		// The methods are static.
	}

	/**
	 * Serializes the document with its XML declaration and comments.
	 *
	 * @param	doc		the document.
	 * @param	indent	true to indent the output.
	 * @return	the XML text.
	 * @throws	DOMException	wrapping an I/O error.
	 */
	public static String serializeDocument( Document doc, boolean indent ) throws DOMException {
		// Both omit flags false: declaration and comments are written.
		return serializeDocument( doc, indent, false, false );
	}

	/**
	 * Serializes a Document or an Element.
	 *
	 * @param	node				the Document or Element.
	 * @param	indent				true to indent the output.
	 * @param	omitXmlDeclaration	true to leave out the XML declaration.
	 * @param	omitComments		true to leave out comments.
	 * @return	the XML text.
	 * @throws	DOMException	wrapping an I/O error.
	 */
	public static String serializeDocument( Node node, boolean indent, boolean omitXmlDeclaration,
			boolean omitComments ) throws DOMException {
		// A StringWriter collects characters, so no bytes are encoded. The declaration still names
		// an encoding; the tests show UTF-8.
		StringWriter out = new StringWriter();
		OutputFormat outputFormat = new OutputFormat();
		outputFormat.setIndenting( indent );
		outputFormat.setOmitXMLDeclaration( omitXmlDeclaration );
		outputFormat.setOmitComments( omitComments );
		XMLSerializer ser = new XMLSerializer( out, outputFormat );
		try {
			// Only Document and Element are handled; any other node type throws ClassCastException
			// on the cast below.
			if( node instanceof Document ) {
				ser.serialize( (Document) node );
			} else {
				ser.serialize( (Element) node );
			}
		} catch( IOException ex ) {
			// Only IOException is wrapped; anything the serializer throws unchecked passes
			// through.
			throw new DOMException("DOMSerializerHelper failed", ex);
		}
		return out.toString();
	}
}
