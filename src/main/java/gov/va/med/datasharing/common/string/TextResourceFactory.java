package gov.va.med.datasharing.common.string;

import gov.va.med.datasharing.common.modifier.ModifyException;
import gov.va.med.datasharing.common.resource.AbstractResourceFactory;
import gov.va.med.datasharing.common.resource.ResourceUtil;
import gov.va.med.datasharing.common.validation.Assert;

import java.io.IOException;

/**
 * TextResourceFactory is a ResourceFactory for the text contents of any text file
 * that can be found through an ApplicationContext.
 */
public class TextResourceFactory extends AbstractResourceFactory<String> {

	/**
	 * @throws IOException If an error occurs getting the text resource.
	 */
	public String createInstance() throws IOException {
		// The context must be set before any resource is looked up by filename.
		Assert.assertNotEmpty(applicationContext, "Application context is empty.");
		// get text resource
		String contents = ResourceUtil.getTextResource(applicationContext, filename);
		// modify if needed
		try {
			return modify(contents);
		} catch (ModifyException ex) {
			// ModifyException is wrapped so callers only handle the IOException this method
			// declares.
			throw new IOException(ex);
		}
	}	
}
