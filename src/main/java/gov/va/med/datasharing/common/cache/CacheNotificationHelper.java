package gov.va.med.datasharing.common.cache;

import gov.va.med.datasharing.common.validation.ValidationUtil;

import java.util.Iterator;

import net.sf.ehcache.Cache;
import net.sf.ehcache.Element;
import net.sf.ehcache.distribution.CacheReplicator;

/**
 * The Class CacheNotificationHelper.
 *
 */
public class CacheNotificationHelper
{

	/**
	 * Instantiates a new cache notification helper.
	 */
	private CacheNotificationHelper()
	{
		//Make the constructor invisible.
	}

	/**
	 * Notify cache removal listener.
	 * 
	 * @param cache
	 *            The cache
	 * @param key
	 *            The key
	 */
	public static void notifyCacheListenerRemove(Cache cache, Object key)
	{

		//If the cache is null then just return.
		if(ValidationUtil.isEmpty(cache))
			return;

		//If the cache is configured for replication and not empty then notify the cache replicators of the 
		//removal of the element from the cache.
		if (ValidationUtil.isNotEmpty(cache.getCacheEventNotificationService()) && ValidationUtil.isNotEmpty(cache.getCacheEventNotificationService().getCacheEventListeners()) && ValidationUtil.isNotEmpty(cache.getCacheEventNotificationService().getCacheEventListeners().size() > 0))
		{
			// In this branch the local cache is not changed; only replicators are told, and they
			// get the element as it is still held.
			Iterator<?> it = cache.getCacheEventNotificationService().getCacheEventListeners().iterator();
			while (it.hasNext())
			{
				//Only the replicators are notified; other listeners are skipped.
				Object listener = it.next();
				if (!(listener instanceof CacheReplicator))
					continue;
				CacheReplicator replicator = (CacheReplicator) listener;
				// An absent key is not announced, since there is no element to hand to the
				// replicator.
				if (!cache.isKeyInCache(key))
				{
					//Skip the element as it cache does not contain this record.
					continue;
				}
				//Notify the replicator of the removal of the cached element.
				replicator.notifyElementRemoved(cache, cache.get(key));
			}
		} else
		{
			// With no listeners the key is removed locally instead, and no notification goes out.
			cache.remove(key);
		}
	}

	/**
	 * Notify cache listener to put.
	 * 
	 * @param cache
	 *            The cache
	 * @param element
	 *            The element.
	 */
	public static void notifyCacheListenerPut(Cache cache, Element element)
	{
		//If cache or element is null then return.
		if (ValidationUtil.isEmpty(cache) || ValidationUtil.isEmpty(element))
			return;

		//If the cache is configured for replication and not empty then notify the cache replicators of the 
		//putting of the element in the cache.
		if (ValidationUtil.isNotEmpty(cache.getCacheEventNotificationService()) && ValidationUtil.isNotEmpty(cache.getCacheEventNotificationService().getCacheEventListeners()) && ValidationUtil.isNotEmpty(cache.getCacheEventNotificationService().getCacheEventListeners().size() > 0))
		{
			// As with removal, the element is not put into the local cache here; each replicator
			// receives it as given.
			Iterator<?> it = cache.getCacheEventNotificationService().getCacheEventListeners().iterator();
			while (it.hasNext())
			{
				//Only the replicators are notified; other listeners are skipped.
				Object listener = it.next();
				if (!(listener instanceof CacheReplicator))
					continue;
				CacheReplicator replicator = (CacheReplicator) listener;
				//Notify the replicator of the put element.
				replicator.notifyElementPut(cache, element);
			}
		} 
		else
			cache.put(element);
	}

}
