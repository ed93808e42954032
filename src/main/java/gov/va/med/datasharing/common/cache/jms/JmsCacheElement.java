package gov.va.med.datasharing.common.cache.jms;

import java.io.Serializable;

import net.sf.ehcache.Element;

/**
 * The Class JmsCacheElement.
 *
 */
public class JmsCacheElement implements Serializable
{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -8796128488657209475L;

	/** The cache element. */
	private Element cacheElement;

	/** The cache name. */
	private String cacheName;

	/** The cache operation. */
	private CacheOperation cacheOperation;

	/** The cache uid. */
	private int cacheUid;

	/**
	 * Instantiates a new jms cache element.
	 * 
	 * @param theCacheElement
	 *            The cache element
	 * @param theCacheName
	 *            The cache name
	 * @param theCacheUid
	 *            The cache unique identifier
	 * @param theCacheOperation
	 *            The cache operation
	 */
	public JmsCacheElement(Element theCacheElement, String theCacheName, int theCacheUid, CacheOperation theCacheOperation)
	{
		this.cacheElement = theCacheElement;
		this.cacheName = theCacheName;
		// Holds the hashCode of the sending cache manager, which receivers compare with their own
		// to skip their own changes.
		this.cacheUid = theCacheUid;
		this.cacheOperation = theCacheOperation;
	}

	/**
	 * Sets the cache element.
	 * 
	 * @param theCacheElement
	 *            The cache element
	 */
	public final void setCacheElement(Element theCacheElement)
	{
		this.cacheElement = theCacheElement;
	}

	/**
	 * Sets the cache operation.
	 * 
	 * @param theCacheOperation
	 *            The cache operation
	 */
	public final void setCacheOperation(CacheOperation theCacheOperation)
	{
		this.cacheOperation = theCacheOperation;
	}

	/**
	 * Gets the cache operation.
	 * 
	 * @return the cache operation
	 */
	public final CacheOperation getCacheOperation()
	{
		return cacheOperation;
	}

	/**
	 * Sets the cache name.
	 * 
	 * @param theCacheName
	 *            The cache name
	 */
	public final void setCacheName(String theCacheName)
	{
		this.cacheName = theCacheName;
	}

	/**
	 * Sets the cache uid.
	 *
	 * @param cacheUid the new cache uid
	 */
	public final void setCacheUid(int cacheUid)
	{
		// The converter copies the name and uid into message properties when the message is built,
		// so changing them afterwards does not alter a message already created.
		this.cacheUid = cacheUid;
	}

	/**
	 * Gets the cache uid.
	 *
	 * @return the cache uid
	 */
	public final int getCacheUid()
	{
		return cacheUid;
	}

	/**
	 * Gets the cache element.
	 * 
	 * @return the cache element
	 */
	public final Element getCacheElement()
	{
		return cacheElement;
	}

	/**
	 * Gets the cache name.
	 * 
	 * @return the cache name
	 */
	public final String getCacheName()
	{
		return cacheName;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return "Cache Name: " + cacheName + " Cache UID: " + cacheUid + " Cache Operation: " + cacheOperation + " Cache Element: " + cacheElement;
	}

}
