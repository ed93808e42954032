package gov.va.med.datasharing.common.cache.jms;

/**
 * The Enum CacheOperation.
 *
 */
public enum CacheOperation
{
	/** The evicted. */
	EVICTED, 
 /** The expired. */
 EXPIRED, 
 /** The put. */
 PUT, 
 /** The updated. */
 UPDATED, 
 /** The removed. */ 
 REMOVED, 
 /** The removeall. */
 REMOVEALL;

}
