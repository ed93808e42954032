/*
 * Turns listener properties into a JmsCacheReplicator: two JNDI names are required, and five
 * replication flags are read as strings. Each flag becomes true only when its property is exactly
 * "true"; a missing value, or one such as "TRUE" or "yes", leaves it false. The replicator does
 * its JNDI lookups and opens its topic connection while it is being built here.
 */
package gov.va.med.datasharing.common.cache.jms;

import gov.va.med.datasharing.common.validation.Assert;
import gov.va.med.datasharing.common.validation.ValidationUtil;

import java.util.Properties;

import net.sf.ehcache.event.CacheEventListener;
import net.sf.ehcache.event.CacheEventListenerFactory;

/**
 * The Class JmsCacheReplicatorFactory used by the cache manager.
 *
 */
public class JmsCacheReplicatorFactory extends CacheEventListenerFactory
{

	/**
	 * {@inheritDoc}
	 */
	public final CacheEventListener createCacheEventListener(Properties properties)
	{
		
		//Retrieve the attributes from the properties
		String topicJndiName = properties.getProperty("topicBindingName");
		String topicJndiConnectionFactory = properties.getProperty("topicConnectionFactoryBindingName");

		//Perform basic validations
		Assert.assertNotEmpty(topicJndiName, "JNDI Name is mandatory!");
		Assert.assertNotEmpty(topicJndiConnectionFactory, "JNDI Connection factory name is mandatory!");

		//Get all the property attributes 
		String replicateAsynchronously = properties.getProperty("replicateAsynchronously");
		// Any of these is null when its key is absent from the properties; the blocks below map
		// that case to false.
		String replicatePuts = properties.getProperty("replicatePuts");
		String replicateUpdates = properties.getProperty("replicateUpdates");
		String replicateUpdatesViaCopy = properties.getProperty("replicateUpdatesViaCopy");
		String replicateRemovals = properties.getProperty("replicateRemovals");

		// Unlike Boolean.parseBoolean, this comparison is case-sensitive, so a value of "True"
		// leaves the flag false.
		boolean bReplicateAsynchronously = false;
		// equals on the literal already gives false for a null value, so a missing property ends
		// up false either way.
		if(ValidationUtil.isNotEmpty(replicateAsynchronously) && "true".equals(replicateAsynchronously)) {
			bReplicateAsynchronously = true;
		}
		
		boolean bReplicatePuts = false;
		if(ValidationUtil.isNotEmpty(replicatePuts) && "true".equals(replicatePuts)) {
			bReplicatePuts = true;
		}
		
		boolean bReplicateUpdates = false;
		if(ValidationUtil.isNotEmpty(replicateUpdates) && "true".equals(replicateUpdates)) {
			bReplicateUpdates = true;
		}
		
		boolean bReplicateUpdatesViaCopy = false;
		if(ValidationUtil.isNotEmpty(replicateUpdatesViaCopy) && "true".equals(replicateUpdatesViaCopy)) {
			bReplicateUpdatesViaCopy = true;
		}
		
		boolean bReplicateRemovals = false;
		if(ValidationUtil.isNotEmpty(replicateRemovals) && "true".equals(replicateRemovals)) {
			bReplicateRemovals = true;
		}
		
		//Create an instance of the jms cache event listener.
		CacheEventListener jmsCacheEventListener = new JmsCacheReplicator(topicJndiName, topicJndiConnectionFactory, bReplicateAsynchronously,
			bReplicatePuts, bReplicateUpdates, bReplicateUpdatesViaCopy, bReplicateRemovals);

		// It is returned as a plain listener, but CacheNotificationHelper reaches it only because
		// it is also a CacheReplicator.
		return jmsCacheEventListener;
	}

}
