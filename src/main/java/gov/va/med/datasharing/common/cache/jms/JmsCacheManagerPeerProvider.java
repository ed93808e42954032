package gov.va.med.datasharing.common.cache.jms;

import gov.va.med.datasharing.common.validation.ValidationUtil;

import java.util.List;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicSession;
import javax.jms.TopicSubscriber;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import net.sf.ehcache.CacheException;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.distribution.CacheManagerPeerProvider;

/**
 * The Class JmsCacheManagerPeerProvider implementation of the Cache Manager Peer Provider.
 *
 */
public class JmsCacheManagerPeerProvider implements CacheManagerPeerProvider, MessageListener
{

	/** The topic. */
	private Topic topic;

	/** The connection to the topic. */
	private TopicConnection connection;

	/** The message converter for the topic messages. */
	private JmsCacheElementConverter messageConverter;

	/** The cache manager uid. */
	private int cacheManagerUid;

	/** The jms cache manager peer. */
	private JmsCacheManagerPeer jmsCacheManagerPeer;

	/**
	 * Constructor.
	 * 
	 * @param topicJndiName
	 *            The topic jndi name.
	 * @param topicConnectionFactory
	 *            The topic connection factory.
	 * @param cacheManagerUid
	 *            The cache manager unique identifier.
	 */
	public JmsCacheManagerPeerProvider(String topicJndiName, String topicConnectionFactory, int cacheManagerUid)
	{
		// Looks up the topic and factory, validates their types, and prepares a connection that
		// init later starts.
		try
		{
			//Get the topic and connection from the server side.
			Context ctx = new InitialContext();

			Object boundTopic;
			Object boundTcf;
			try
			{
				boundTopic = ctx.lookup(topicJndiName);
				boundTcf = ctx.lookup(topicConnectionFactory);
			} finally
			{
				// The JNDI context is closed whether or not the lookups succeed.
				ctx.close();
			}

			//check if the topic is valid.
			if (!TopicConnectionFactory.class.isInstance(boundTcf))
				throw new RuntimeException("Only javax.jms.TopicConnectionFactory is supported!");
			if (!Topic.class.isInstance(boundTopic))
				throw new RuntimeException("Only javax.jms.Queue is supported!");

			//Setup cache and topic notification
			this.topic = (Topic) boundTopic;
			TopicConnectionFactory tcf = (TopicConnectionFactory) boundTcf;
			// Created here but only started in init, after the listener is attached.
			this.connection = tcf.createTopicConnection();
			this.messageConverter = new JmsCacheElementConverter();
			this.cacheManagerUid = cacheManagerUid;
			this.jmsCacheManagerPeer = new JmsCacheManagerPeer();
		} catch (JMSException ex)
		{
			// Checked JMS and naming failures become unchecked, so construction fails outright.
			throw new RuntimeException(ex);
		} catch (NamingException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final void dispose() throws CacheException
	{
		//Close the topic connection for notification.
		if (ValidationUtil.isNotEmpty(connection))
		{
			try
			{
				// Stops delivery before closing. JMS errors are ignored, so dispose never throws
				// them.
				connection.stop();
				connection.close();
			} catch (JMSException ex)
			{
				//Ignore 
			}

		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final long getTimeForClusterToForm()
	{
		// Zero means no wait for peers to form a cluster.
		return 0;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void init()
	{
		TopicSession session = null;
		TopicSubscriber subscriber = null;
		try
		{
			// Non-transacted, and messages are acknowledged automatically when onMessage returns.
			session = connection.createTopicSession(false, TopicSession.AUTO_ACKNOWLEDGE);
			// The selector drops messages stamped with this manager's uid, which are the ones its
			// own replicators published. noLocal only covers messages sent on this same
			// connection, and the replicators use their own.
			subscriber = session.createSubscriber(topic, "CACHE_UID <> " + cacheManagerUid, true);
			subscriber.setMessageListener(this);
			// Started after the listener is set so no message arrives without a handler. The
			// session and subscriber are closed when dispose closes the connection.
			connection.start();
		} catch (JMSException ex)
		{
			throw new RuntimeException(ex);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final List listRemoteCachePeers(Ehcache cache) throws CacheException
	{
		//Not Implemented
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	public final void registerPeer(String peerUrl)
	{
		//Not Implemented
	}

	/** {@inheritDoc} */
	public final void unregisterPeer(String peerUrl)
	{
		//Not Implemented
	}

	/** {@inheritDoc} */
	public final void onMessage(Message message)
	{
		try
		{
			//Skip the singleton cache manager's own events; only other managers' changes are applied.
			if (CacheManager.getInstance().hashCode() == message.getIntProperty("CACHE_UID"))
				return;

			//Process the message and notify the cache listeners.
			JmsCacheElement cacheElement = (JmsCacheElement) messageConverter.fromMessage(message);
			// A body that is not a JmsCacheElement fails the assertion in fromMessage.
			jmsCacheManagerPeer.processJmsCacheElement(cacheElement);
		} catch (JMSException ex)
		{
			// Failure to read the CACHE_UID property surfaces as an unchecked exception from
			// onMessage.
			throw new RuntimeException(ex);
		}
	}

}
