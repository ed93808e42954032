/*
 * Serves XSLT includes, imports and document() calls from the class path, failing with a
 * TransformerException when the resource is absent or cannot be opened.
 */
package gov.va.med.datasharing.common.xsl;

import java.io.IOException;
import java.net.URL;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

/**
 * Resolves the href of an xsl:include, xsl:import or document() call as a class-path resource.
 */
public class ClasspathURLResolver implements URIResolver {

	@Override
	public Source resolve(String href, String base) throws TransformerException {
		// The base is ignored, so href is always looked up from the class-path root, never
		// relative to the including stylesheet.
		URL url = ClasspathURLResolver.class.getClassLoader().getResource(href);
		if (url == null) {
			throw new TransformerException("Resource not found on the class path: " + href);
		}
		try {
			// The URL's external form becomes the system id, giving relative references inside the
			// loaded resource a base.
			return new StreamSource(url.openStream(), url.toExternalForm());
		} catch (IOException ex) {
			throw new TransformerException(ex);
		}
	}

}
