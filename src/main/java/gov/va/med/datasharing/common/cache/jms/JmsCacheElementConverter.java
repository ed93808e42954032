package gov.va.med.datasharing.common.cache.jms;

import gov.va.med.datasharing.common.validation.Assert;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.springframework.jms.support.converter.MessageConversionException;
import org.springframework.jms.support.converter.MessageConverter;

/**
 * The Class JmsCacheElementConverter convert jms cache elements and cache messages.
 *
 */
public class JmsCacheElementConverter implements MessageConverter
{

	/** 
	 * Method used to convert a received JMS Message into an object
	 * @param message
	 * 			  The message
	 * @return object 
	 *            The object
	 * 
	 */
	public final Object fromMessage(Message message) throws JMSException, MessageConversionException
	{
		//checks if the message is valid type message 
		Assert.assertInstance(message, ObjectMessage.class, "Message has to be of type Object message");
		// Only ObjectMessage bodies are accepted, and the payload must be a JmsCacheElement.
		Object cacheElement = ((ObjectMessage) message).getObject();
		Assert.assertInstance(cacheElement, JmsCacheElement.class, "Message has to be of type JmsCacheElement!");
		return cacheElement;
	}

	/** 
	 * Method used to convert an object to JMS Message.
	 * @param cacheElement
	 * 			  The object
	 * @param session
	 *            The session
	 * @return message 
	 *            The created message
	 * 
	 */
	public final Message toMessage(Object cacheElement, Session session) throws JMSException, MessageConversionException
	{
		//checks if the cache element is valid
		Assert.assertInstance(cacheElement, Serializable.class, "Message has to serializable!");
		Message message = session.createObjectMessage((Serializable) cacheElement);
		JmsCacheElement element = (JmsCacheElement) cacheElement;
		// Name and uid go into message properties so subscribers can filter on CACHE_UID with a
		// selector without reading the body. The property names must match the selector in
		// JmsCacheManagerPeerProvider.init and the check in onMessage.
		message.setStringProperty("CACHE_NAME", element.getCacheName());
		message.setIntProperty("CACHE_UID", element.getCacheUid());
		return message;
	}

}
