package gov.va.med.datasharing.common.string;

import gov.va.med.datasharing.common.modifier.ModifyException;
import gov.va.med.datasharing.common.resource.AbstractResourceFactory;
import gov.va.med.datasharing.common.resource.ResourceUtil;
import gov.va.med.datasharing.common.validation.Assert;

import java.io.IOException;

import org.springframework.beans.factory.FactoryBean;

/**
 * TextResourceFactoryBean is a FactoryBean for the text contents of any text file
 * that can be found through an ApplicationContext.
 */
public class TextResourceFactoryBean extends AbstractResourceFactory<String>
	implements FactoryBean<String> {

	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.FactoryBean#getObject()
	 * @throws IOException If an error occurs getting the text resource.
	 */
	@Override
	public String getObject() throws Exception {
		// Same checks and flow as TextResourceFactory.createInstance, exposed to Spring through
		// FactoryBean.
		Assert.assertNotEmpty(applicationContext, "Application context is empty.");
		// get text resource
		String contents = ResourceUtil.getTextResource(applicationContext, filename);
		// modify if needed
		try {
			return modify(contents);
		} catch (ModifyException ex) {
			// ModifyException is wrapped as IOException, which getObject rethrows because it
			// declares Exception.
			throw new IOException(ex);
		}
	}

	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.FactoryBean#getObjectType()
	 */
	@Override
	public Class<String> getObjectType() {
		// The type is reported as String without loading the file, so Spring can match this bean
		// by type before it is created.
		return String.class;
	}

	/* (non-Javadoc)
	 * @see org.springframework.beans.factory.FactoryBean#isSingleton()
	 */
	@Override
	public boolean isSingleton() {
		// Being a singleton, the text is read and modified once and that same String is then
		// reused.
		return true;
	}
}
