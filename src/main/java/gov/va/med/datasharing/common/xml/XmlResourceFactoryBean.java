package gov.va.med.datasharing.common.xml;

import gov.va.med.datasharing.common.modifier.ModifyException;
import gov.va.med.datasharing.common.resource.AbstractResourceFactory;
import gov.va.med.datasharing.common.resource.ResourceUtil;
import gov.va.med.datasharing.common.validation.Assert;

import java.io.IOException;

import org.springframework.beans.factory.FactoryBean;
import org.w3c.dom.Document;

/**
 * Creates a {@link Document} object defined in the text file. Will load
 * the text contents, parse them with {@link DOMParserHelper} and then
 * apply the configured modifications.
 */
public class XmlResourceFactoryBean extends
		AbstractResourceFactory<Document> implements FactoryBean<Document> {

	@Override
	public Document getObject() throws Exception {
		// The resource is read through the application context, so that context must be set first.
		Assert.assertNotEmpty(applicationContext, "Application context is empty.");

		Document doc = null;
		try {
			String contents = ResourceUtil.getTextResource(applicationContext, filename);
			doc = DOMParserHelper.parseDocument(contents);
		} catch (IOException e) {
			// Read and modification failures are both wrapped as DOMException.
			throw new DOMException(e);
		}
		
		// Let the client of this class handle the exception.
		try {
			return modify(doc);
		} catch (ModifyException ex) {
			throw new DOMException(ex);
		}
	}
	
	public Class<Document> getObjectType() {
		return Document.class;
	}

	/**
	 * Reports a singleton to the container, which caches the first parsed and modified Document.
	 */
	public boolean isSingleton() {
		return true;
	}
	
}
