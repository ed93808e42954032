/*
 * Builds a DOM Document by reading the text resource named by filename from the application
 * context, parsing it, then passing it through modify; read failures and modify failures both
 * surface as DOMException.
 */
package gov.va.med.datasharing.common.xml;

import gov.va.med.datasharing.common.modifier.ModifyException;
import gov.va.med.datasharing.common.resource.AbstractResourceFactory;
import gov.va.med.datasharing.common.resource.ResourceUtil;
import gov.va.med.datasharing.common.validation.Assert;

import java.io.IOException;

import org.w3c.dom.Document;

/**
 * Performs same function as {@link XmlResourceFactoryBean}.
 */
public class XmlResourceFactory extends
		AbstractResourceFactory<Document> {

	public Document createInstance() throws DOMException {
		// Checked first because the resource lookup below needs the application context.
		Assert.assertNotEmpty(applicationContext, "Application context is empty.");

		Document doc = null;
		try {
			String contents = ResourceUtil.getTextResource(applicationContext, filename);
			doc = DOMParserHelper.parseDocument(contents);
		} catch (IOException e) {
			throw new DOMException(e);
		}
		
		// Let the client of this class handle the exception.
		try {
			return modify(doc);
		} catch (ModifyException ex) {
			// Wrapped as DOMException, the same type used for read failures above.
			throw new DOMException(ex);
		}
	}
		
}
