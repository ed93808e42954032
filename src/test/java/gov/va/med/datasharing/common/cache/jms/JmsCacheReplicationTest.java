/*
 * Runs two Ehcache managers from one configuration in one JVM and checks that puts and removes in
 * the second reach the first over JMS, that a cache without put replication sends none, and how
 * CacheNotificationHelper treats caches with and without replicators. Replication is asynchronous,
 * so every check on the receiving side polls through awaitTrue. The factory and converter tests
 * check their refusal messages.
 */
package gov.va.med.datasharing.common.cache.jms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.med.datasharing.common.cache.CacheNotificationHelper;

import java.util.Properties;
import java.util.concurrent.Callable;

import net.sf.ehcache.Cache;
import net.sf.ehcache.CacheManager;
import net.sf.ehcache.Ehcache;
import net.sf.ehcache.Element;
import net.sf.ehcache.event.CacheEventListener;

import org.apache.activemq.command.ActiveMQTextMessage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Two cache managers configured from ehcache-jms.xml replicate over the embedded broker's topic
 * (jndi.properties): what the second manager does reaches the singleton manager's caches.
 */
public class JmsCacheReplicationTest {

    /**
     * Both managers are static and shared by all tests, so each test uses its own keys to stay
     * independent of test order.
     */
    private static CacheManager singleton;
    private static CacheManager other;

    @BeforeClass
    public static void startManagers() {
        // CacheManager.create returns the JVM-wide singleton, while the constructor makes a
        // second, independent manager; both build the replicated, noPuts and local caches from the
        // same file.
        singleton = CacheManager.create(JmsCacheReplicationTest.class.getResource("/ehcache-jms.xml"));
        other = new CacheManager(JmsCacheReplicationTest.class.getResource("/ehcache-jms.xml"));
    }

    @AfterClass
    public static void stopManagers() {
        other.shutdown();
        singleton.shutdown();
    }

    @Test
    public void putsAndRemovesReachTheOtherManager() throws Exception {
        final Cache source = other.getCache("replicated");
        final Cache target = singleton.getCache("replicated");

        // Two puts in a row; the wait below ends only when both keys are present.
        source.put(new Element("k1", "v1"));
        source.put(new Element("k2", "v2"));
        awaitTrue(new Callable<Boolean>() {
            public Boolean call() {
                return target.isKeyInCache("k1") && target.isKeyInCache("k2");
            }
        });
        assertEquals("v1", target.get("k1").getValue());
        assertEquals("v2", target.get("k2").getValue());

        source.remove("k1");
        awaitTrue(new Callable<Boolean>() {
            public Boolean call() {
                return !target.isKeyInCache("k1");
            }
        });
        // Removing k1 must not take k2 with it.
        assertTrue(target.isKeyInCache("k2"));
    }

    @Test
    public void replicatePutsFalseSendsNoPut() throws Exception {
        other.getCache("noPuts").put(new Element("quiet", "v"));
        // Messages arrive in order, so once a later replicated put has arrived the first would have too.
        other.getCache("replicated").put(new Element("marker", "m"));
        awaitKey(singleton.getCache("replicated"), "marker");
        assertFalse(singleton.getCache("noPuts").isKeyInCache("quiet"));
    }

    @Test
    public void helperPutsAndRemovesDirectlyWithoutReplicators() {
        // The local cache has no replicators, so the helper applies the put and the remove to the
        // cache itself.
        Cache local = other.getCache("local");
        CacheNotificationHelper.notifyCacheListenerPut(local, new Element("a", "1"));
        assertEquals("1", local.get("a").getValue());
        CacheNotificationHelper.notifyCacheListenerRemove(local, "a");
        assertNull(local.get("a"));
    }

    @Test
    public void helperCallsTheReplicators() throws Exception {
        Cache source = other.getCache("replicated");
        final Cache target = singleton.getCache("replicated");
        // A listener that is not a replicator is skipped
        CacheEventListener plain = new CacheEventListener() {
            public void notifyElementRemoved(Ehcache cache, Element element) {}
            public void notifyElementPut(Ehcache cache, Element element) {}
            public void notifyElementUpdated(Ehcache cache, Element element) {}
            public void notifyElementExpired(Ehcache cache, Element element) {}
            public void notifyElementEvicted(Ehcache cache, Element element) {}
            public void notifyRemoveAll(Ehcache cache) {}
            public void dispose() {}
            public Object clone() { return this; }
        };
        // Registered beside the configured replicators so the helper must pick the replicators out
        // of all listeners.
        source.getCacheEventNotificationService().registerListener(plain);

        CacheNotificationHelper.notifyCacheListenerPut(source, new Element("h", "1"));
        awaitKey(target, "h");
        assertFalse("the replicators are told, the cache itself is not put", source.isKeyInCache("h"));

        // put(element, true) skips the replicators, so both caches hold h2 without any message,
        // and only the helper's remove below can clear it from the target.
        target.put(new Element("h2", "2"), true);
        source.put(new Element("h2", "2"), true);
        CacheNotificationHelper.notifyCacheListenerRemove(source, "h2");
        awaitTrue(new Callable<Boolean>() {
            public Boolean call() {
                return !target.isKeyInCache("h2");
            }
        });
        // Unregistered so later tests on this shared cache see only the configured listeners.
        source.getCacheEventNotificationService().unregisterListener(plain);
    }

    @Test
    public void aTopicOnlyConnectionFactoryServes() throws Exception {
        // The provider is built and disposed at once, only to show it accepts a topic-only
        // connection factory.
        new JmsCacheManagerPeerProvider("CacheTopic", "TopicOnlyConnectionFactory", 1).dispose();
        JmsCacheReplicator replicator = new JmsCacheReplicator("CacheTopic", "TopicOnlyConnectionFactory", false, true, true, false, true);
        // The replicator sends this put itself, outside the cache's listeners, and it must still
        // reach the singleton.
        replicator.notifyElementPut(other.getCache("replicated"), new Element("topicOnly", "1"));
        replicator.dispose();
        awaitKey(singleton.getCache("replicated"), "topicOnly");
    }

    @Test
    public void factoryRefusesMissingTopicName() {
        Properties properties = new Properties();
        properties.setProperty("topicConnectionFactoryBindingName", "CacheConnectionFactory");
        try {
            // The properties name a connection factory but no topic, which the factory refuses.
            new JmsCacheManagerPeerProviderFactory().createCachePeerProvider(other, properties);
            fail();
        } catch (IllegalArgumentException ex) {
            assertEquals("JNDI Name is mandatory!", ex.getMessage());
        }
    }

    @Test
    public void converterRefusesNonObjectMessage() throws Exception {
        try {
            // A text message is refused; the converter takes only object messages.
            new JmsCacheElementConverter().fromMessage(new ActiveMQTextMessage());
            fail();
        } catch (IllegalArgumentException ex) {
            assertEquals("Message has to be of type Object message", ex.getMessage());
        }
    }

    private static void awaitKey(final Cache cache, final Object key) throws Exception {
        awaitTrue(new Callable<Boolean>() {
            public Boolean call() {
                return cache.isKeyInCache(key);
            }
        });
    }

    /**
     * Polls every 20 ms; the condition is checked before any sleep, so one already true returns at
     * once, and the assertion fails the test once 10 seconds have passed.
     */
    private static void awaitTrue(Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("not replicated within 10 s", System.currentTimeMillis() < deadline);
            Thread.sleep(20);
        }
    }
}
