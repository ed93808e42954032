package gov.va.med.datasharing.common.jaxb;

import gov.va.med.datasharing.common.validation.ValidationUtil;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

/**
 * JAXB marshalling utility class. Provides convenience methods for dealing with JAXB
 * and XML marshalling/unmarshalling. The JAXB context is created in the constructor
 * so all marshalling and unmarshalling operations should flow through this class.
 * 
 */
public class JAXBHelper
{
	/**
	 * JAXBContext is thread safe and costly to build, so one is kept per helper; Marshaller and
	 * Unmarshaller are not thread safe, so each call makes its own.
	 */
	private JAXBContext jaxbContext;
	
	/**
	 * 
	 * Constructor creates a new JAXBContext from the given context path.
	 *
	 * @param contextPath	String - the context path passed to JAXBContext.newInstance.
	 */
	public JAXBHelper(final String contextPath)
	{
		try
		{
			// The argument is a colon-separated list of packages. A bad path fails construction
			// with an unchecked exception.
			this.jaxbContext = JAXBContext.newInstance(contextPath);
		}
		catch (JAXBException ex)
		{
			throw new RuntimeException(ex);
		}
	}
	
	/**
	 * 
	 * Convenience method marshals the object into a new DOM document.
	 *
	 * @param obj		Object - may be null.
	 * @return	Document - may be null if the obj is empty
	 * @throws JAXBException in the event of serialization errors.
	 */
	public final Document marshal(final Object obj) throws JAXBException
	{
		try
		{
			if (ValidationUtil.isEmpty(obj))
			{
				// Empty input gives null, not an empty document, so callers must check for null.
				return null;
			}
			final Marshaller marshaller = this.jaxbContext.createMarshaller();
			final Document marshalledDoc =
				DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			marshaller.marshal(obj, marshalledDoc);
			return marshalledDoc;
		}
		catch (ParserConfigurationException ex)
		{
			// Parser setup failure is wrapped so that callers handle a single checked exception
			// type.
			throw new JAXBException(ex);
		}
	}
	
	
	/**
	 * 
	 * Convenience method unmarshals the DOM document into an object.
	 *
	 * @param doc	Document - may be null.
	 * @return		Object - may be null if the document was empty.
	 * @throws JAXBException in the event of serialization errors.
	 */
	public final Object unmarshal(
		final Document doc) throws JAXBException
	{
		if (ValidationUtil.isEmpty(doc))
		{
			return null;
		}
		else
		{
			final Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			return unmarshaller.unmarshal(doc);
		}
	}
}
