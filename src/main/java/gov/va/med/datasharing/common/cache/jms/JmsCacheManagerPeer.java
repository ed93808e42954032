package gov.va.med.datasharing.common.cache.jms;

import gov.va.med.datasharing.common.validation.Assert;
import gov.va.med.datasharing.common.validation.ValidationUtil;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class JmsCacheManagerPeer.
 *
 */
public class JmsCacheManagerPeer
{

	/** The Constant LOG. */
	private static final Log LOG = LogFactory.getLog(JmsCacheManagerPeer.class);

	/**
	 * Constructor.
	 */
	public JmsCacheManagerPeer()
	{
	}

	/**
	 * Process jms cache element.
	 * 
	 * @param jmsCacheElement
	 *            The JMS cache element to process
	 */
	public final void processJmsCacheElement(JmsCacheElement jmsCacheElement)
	{
		//checks if the cache element is empty 
		Assert.assertNotEmpty(jmsCacheElement, "JMS Cache element cannot be empty!");

		//cache unique identifier cannot be empty
		Assert.assertNotEmpty(jmsCacheElement.getCacheUid(), "Cache unique identifier cannot be empty!");

		//Cache name cannot be empty
		String cacheName = jmsCacheElement.getCacheName();
		Assert.assertNotEmpty(cacheName, "Cache name cannot be empty!");

		//Get cache instance 
		Cache cache = CacheManager.getInstance().getCache(cacheName);
		// An unknown cache name or a missing operation is dropped silently.
		if (ValidationUtil.isNotEmpty(cache) && ValidationUtil.isNotEmpty(jmsCacheElement.getCacheOperation()))
		{
			switch (jmsCacheElement.getCacheOperation())
			{
				case PUT :
				case UPDATED :
				{
					if (LOG.isInfoEnabled())
						LOG.info("Adding element " + jmsCacheElement.getCacheElement().getKey() + "," + jmsCacheElement.getCacheElement().getValue() + " to cache.");
					// The true flag is doNotNotifyCacheReplicators, so a change received from the
					// topic is not published again, which would echo between peers. PUT and
					// UPDATED both need a non-null element.
					cache.put(jmsCacheElement.getCacheElement(), true);
					break;
				}
				case REMOVED :
				{
					if (LOG.isInfoEnabled())
						LOG.info("Removing element " + jmsCacheElement.getCacheElement().getKey() + "," + jmsCacheElement.getCacheElement().getValue() + " from cache.");
					// The same flag keeps the remote removal from being republished.
					cache.remove(jmsCacheElement.getCacheElement().getKey(), true);
					break;
				}
				// EVICTED, EXPIRED and REMOVEALL are not applied.
				default :
				{
					// Do nothing
				}
			}
		}
	}
}
