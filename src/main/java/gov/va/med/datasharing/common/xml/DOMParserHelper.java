package gov.va.med.datasharing.common.xml;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

/**
 * Parses XML text into DOM documents.
 */
public class DOMParserHelper {

	protected DOMParserHelper() {
		// The methods are static.
	}

	/**
	 * Parses the given XML text with a namespace-aware JAXP parser.
	 *
	 * @param	xml		the XML text.
	 * @return	the parsed document.
	 * @throws	DOMException	wrapping any parser error.
	 */
	public static Document parseDocument( String xml ) throws DOMException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Namespace awareness gives prefixed names their namespace URIs, which namespace-aware
			// XPath over this document relies on.
			factory.setNamespaceAware( true );
			return factory.newDocumentBuilder().parse( new InputSource( new StringReader( xml ) ) );
		} catch( Exception ex ) {
			throw new DOMException("DOMParserHelper failed", ex);
		}
	}
}
