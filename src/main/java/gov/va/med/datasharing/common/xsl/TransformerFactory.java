/*
 * Contract for building Templates from a stylesheet URL or creating a Transformer. It also holds a
 * ClasspathURLResolver for inputs and a Saxon OutputURIResolver for secondary result documents.
 */
package gov.va.med.datasharing.common.xsl;

import java.net.URL;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;

import net.sf.saxon.OutputURIResolver;

public interface TransformerFactory {
	public Templates newTemplates(URL url) throws TransformerConfigurationException;
	public Transformer newTransformer() throws TransformerConfigurationException;
	public void setURIResolver(ClasspathURLResolver uriResolver);
	public void setOutputURIResolver(OutputURIResolver outputResolver);
	public OutputURIResolver getOutputURIResolver();
}
