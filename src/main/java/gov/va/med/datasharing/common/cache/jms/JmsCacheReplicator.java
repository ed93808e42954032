package gov.va.med.datasharing.common.cache.jms;

import gov.va.med.datasharing.common.validation.ValidationUtil;

import javax.jms.JMSException;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import net.sf.ehcache.CacheException;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;
import net.sf.ehcache.distribution.CacheReplicator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class JmsCacheReplicator obtains the JMS cache replicator object to perform cache related operations.
 * 
 */
public class JmsCacheReplicator implements CacheReplicator, Cloneable
{
	
	/** The Constant LOG. */
	private static final Log LOG = LogFactory.getLog(JmsCacheReplicator.class);

	/** The topic. */
	private Topic topic;

	/** The connection. */
	private TopicConnection connection;

	/** The message converter. */
	private JmsCacheElementConverter messageConverter;

	/** The replicate asynchronously. */
	boolean replicateAsynchronously = false;

	/** The replicate puts. */
	boolean replicatePuts = false;

	/** The replicate updates. */
	boolean replicateUpdates = false;

	/** The replicate updates via copy. */
	boolean replicateUpdatesViaCopy = false;

	/** The replicate removals. */
	boolean replicateRemovals = false;

	/**
	 * Instantiates a new jms cache replicator.
	 * 
	 * @param topicJndiName
	 *            The JNDI name
	 * @param jmsConnectionFactory
	 *            The JMS connection factory
	 * @param bReplicateAsynchronously
	 *            Should replicate asynchronously
	 * @param bReplicatePuts
	 *            Should replicate puts
	 * @param bReplicateUpdates
	 *            Should replicate updates
	 * @param bReplicateUpdatesViaCopy
	 *            Should replicate updates - true results in copy of object
	 * @param bReplicateRemovals
	 *            Should replicate removals
	 */
	public JmsCacheReplicator(String topicJndiName, String jmsConnectionFactory, boolean bReplicateAsynchronously, boolean bReplicatePuts, boolean bReplicateUpdates, boolean bReplicateUpdatesViaCopy, boolean bReplicateRemovals)
	{
		// Lookup and type checks match JmsCacheManagerPeerProvider; this side only publishes.
		try
		{
			Context ctx = new InitialContext();

			Object boundTopic;
			Object boundTcf;
			try
			{
				boundTopic = ctx.lookup(topicJndiName);
				boundTcf = ctx.lookup(jmsConnectionFactory);
			} finally
			{
				// Closed whether or not the lookups succeed.
				ctx.close();
			}
			if (!TopicConnectionFactory.class.isInstance(boundTcf))
				throw new RuntimeException("Only javax.jms.TopicConnectionFactory is supported!");
			if (!Topic.class.isInstance(boundTopic))
				throw new RuntimeException("Only javax.jms.Queue is supported!");

			this.topic = (Topic) boundTopic;
			TopicConnectionFactory tcf = (TopicConnectionFactory) boundTcf;
			// This connection is never started. Starting only governs delivery to consumers, so
			// publishing works without it.
			this.connection = tcf.createTopicConnection();
			this.messageConverter = new JmsCacheElementConverter();

			//TODO: Support for replicateAsynchronously
			this.replicateAsynchronously = bReplicateAsynchronously;
			this.replicatePuts = bReplicatePuts;
			this.replicateUpdates = bReplicateUpdates;

			//TODO: Support for replicateUpdatesViaCopy
			this.replicateUpdatesViaCopy = bReplicateUpdatesViaCopy;
			this.replicateRemovals = bReplicateRemovals;
		} catch (JMSException ex)
		{
			throw new RuntimeException(ex);
		} catch (NamingException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Send a message to the JMS topic.
	 * 
	 * @param cache
	 *            The cache.
	 * @param element
	 *            The element in the cache.
	 * @param op
	 *            The operation with the cache.
	 */
	private final void sendMessage(Ehcache cache, Element element, CacheOperation op)
	{
		// A fresh session and publisher are made for every message and closed in finally. The send
		// completes on the caller's thread before the notify method returns.
		TopicSession session = null;
		TopicPublisher sender = null;
		try
		{
			session = connection.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			sender = session.createPublisher(topic);

			String cacheName = cache.getName();
			// The cache manager's hashCode is the uid that the peer provider of the same manager
			// filters out.
			JmsCacheElement jmsCacheElement = new JmsCacheElement(element, cacheName, cache.getCacheManager().hashCode(), op);
			sender.send(messageConverter.toMessage(jmsCacheElement, session));
		}
		catch (JMSException ex)
		{
			// A send failure propagates as an unchecked exception from the notify method that
			// called this.
			throw new RuntimeException(ex);
		} 
		finally
		{
			
			// Close failures are only logged, so they never replace an exception already thrown by
			// the send.
			try 
			{
				// Either may still be null if creation failed, and the publisher is closed before
				// its session.
				if(!ValidationUtil.isEmpty(sender))
					sender.close();
				if(!ValidationUtil.isEmpty(session))
					session.close();
			} 
			catch (JMSException ex) 
			{
				if(LOG.isErrorEnabled()) 
				{
					LOG.error("JMS Exception when trying to send the message", ex);
				}
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.sf.ehcache.distribution.CacheReplicator#alive()
	 */
	public final boolean alive()
	{
		// Reports alive regardless of the connection state.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.sf.ehcache.distribution.CacheReplicator#dispose()
	 */
	public final void dispose()
	{
		try
		{
			// Only the connection needs closing; per-send sessions are already closed.
			if(!ValidationUtil.isEmpty(connection))
				connection.close();
		} 
		catch (JMSException ex)
		{
			if(LOG.isErrorEnabled()) 
			{
				LOG.error("Jms Exception when closing the connection", ex);
			}
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.sf.ehcache.event.CacheEventListener#notifyElementEvicted(net.sf.ehcache.Ehcache, net.sf.ehcache.Element)
	 */
	public final void notifyElementEvicted(Ehcache cache, Element element)
	{
		// Evictions are only logged, never published, so peers keep the element.
		if (LOG.isInfoEnabled())
			LOG.info("Evicting element from cache - " + element.getKey() + "," + element.getValue());
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.sf.ehcache.event.CacheEventListener#notifyElementExpired(net.sf.ehcache.Ehcache, net.sf.ehcache.Element)
	 */
	public final void notifyElementExpired(Ehcache cache, Element element)
	{
		// Expiries are likewise only logged.
		if (LOG.isInfoEnabled())
			LOG.info("Expired element from cache - " + element.getKey() + "," + element.getValue());
	}

	/* (non-Javadoc)
	 * @see net.sf.ehcache.distribution.CacheReplicator#notifyElementPut(net.sf.ehcache.Ehcache, net.sf.ehcache.Element)
	 */
	public final void notifyElementPut(Ehcache cache, Element element) throws CacheException
	{
		if (LOG.isInfoEnabled())
			LOG.info("Putting element into cache - " + element.getKey() + "," + element.getValue());

		// Published only when the factory saw replicatePuts set to "true".
		if (replicatePuts)
			sendMessage(cache, element, CacheOperation.PUT);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.sf.ehcache.distribution.CacheReplicator#notifyElementRemoved(net.sf.ehcache.Ehcache, net.sf.ehcache.Element)
	 */
	public final void notifyElementRemoved(Ehcache cache, Element element) throws CacheException
	{
		if (LOG.isInfoEnabled())
			LOG.info("Removed element from cache - " + element.getKey() + "," + element.getValue());

		// Published only when replicateRemovals was "true". Peers remove by the element's key.
		if (replicateRemovals)
			sendMessage(cache, element, CacheOperation.REMOVED);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.sf.ehcache.distribution.CacheReplicator#notifyElementUpdated(net.sf.ehcache.Ehcache, net.sf.ehcache.Element)
	 */
	public final void notifyElementUpdated(Ehcache cache, Element element) throws CacheException
	{
		if (LOG.isInfoEnabled())
			LOG.info("Updated element in cache - " + element.getKey() + "," + element.getValue());
		
		// Published only when replicateUpdates was "true". Peers apply it as a put.
		if (replicateUpdates)
			sendMessage(cache, element, CacheOperation.UPDATED);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see net.sf.ehcache.distribution.CacheReplicator#notifyRemoveAll(net.sf.ehcache.Ehcache)
	 */
	public final void notifyRemoveAll(Ehcache cache)
	{
		// No REMOVEALL message is sent, so other managers keep their entries.
		if (LOG.isInfoEnabled())
			LOG.info("Removed all elements from cache " + cache.getName());
	}

	/**
	 * Checks if the replicator is not alive.
	 * 
	 * @return always false
	 * 
	 * @see net.sf.ehcache.distribution.CacheReplicator#notAlive()
	 */
	public final boolean notAlive()
	{
		// Always false, mirroring alive.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#clone()
	 */
	public final Object clone() throws CloneNotSupportedException
	{
		// Object.clone is shallow, so clones share the topic, connection and converter. Disposing
		// any one closes the connection for all of them.
		return super.clone();
	}

	/**
	 * Checks if we are replicating updates via copy.
	 * 
	 * @return When true, updates will be sent using copy of object. Default is false.
	 */
	public final boolean isReplicateUpdatesViaCopy()
	{
		return replicateUpdatesViaCopy;
	}

}
