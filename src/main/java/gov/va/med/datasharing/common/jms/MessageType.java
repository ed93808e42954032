package gov.va.med.datasharing.common.jms;

/**
 * An enumeration of JMS Message types.
 * 
 */
public enum MessageType
{
	/** JMS Byte Array Message Type */
	BYTES,
	/** JMS Text Message Type */
	TEXT,
	/** JMS XML Message Type */
	XML,
	/** JMS Object Message Type */
	OBJECT;
}
