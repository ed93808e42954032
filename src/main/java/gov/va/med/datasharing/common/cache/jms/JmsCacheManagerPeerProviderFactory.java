/*
 * Builds the JMS peer provider for a cache manager from two required properties, the JNDI names of
 * the topic and of its connection factory, and uses the manager's hash code as the provider's
 * identity.
 */
package gov.va.med.datasharing.common.cache.jms;

import gov.va.med.datasharing.common.validation.Assert;

import java.util.Properties;

import net.sf.ehcache.CacheManager;
import net.sf.ehcache.distribution.CacheManagerPeerProvider;
import net.sf.ehcache.distribution.CacheManagerPeerProviderFactory;

/**
 * The Class JmsCacheManagerPeerProviderFactory used by the cache manager.
 *
 */
public class JmsCacheManagerPeerProviderFactory extends CacheManagerPeerProviderFactory
{

	/**
	 * {@inheritDoc}
	 */
	public final CacheManagerPeerProvider createCachePeerProvider(CacheManager cacheManager, Properties properties)
	{

		//Retrieve the attributes from the properties
		String topicJndiName = properties.getProperty("topicBindingName");
		String topicJndiConnectionFactory = properties.getProperty("topicConnectionFactoryBindingName");

		//Perform basic validations
		Assert.assertNotEmpty(topicJndiName, "JNDI Name is mandatory!");
		Assert.assertNotEmpty(topicJndiConnectionFactory, "JNDI Connection factory name is mandatory!");

		// The hash code becomes the provider's subscriber selector value, and JmsCacheReplicator
		// stamps outgoing messages with the owning manager's hash code, so a manager skips
		// messages it published itself.
		return new JmsCacheManagerPeerProvider(topicJndiName, topicJndiConnectionFactory, cacheManager.hashCode());
	}

}
