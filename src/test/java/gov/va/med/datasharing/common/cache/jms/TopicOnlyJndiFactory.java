package gov.va.med.datasharing.common.cache.jms;

import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;

import javax.jms.TopicConnectionFactory;

import org.apache.activemq.jndi.ActiveMQInitialContextFactory;
import org.apache.activemq.jndi.ReadOnlyContext;

/**
 * ActiveMQ's JNDI factory that also binds "TopicOnlyConnectionFactory": the same broker behind a
 * factory that is a TopicConnectionFactory and nothing else, as a host may bind it.
 */
public class TopicOnlyJndiFactory extends ActiveMQInitialContextFactory {

    @Override
    protected ReadOnlyContext createContext(Hashtable environment, Map<String, Object> data) {
        final Object broker = data.get("CacheConnectionFactory");
        // The proxy implements only TopicConnectionFactory, so a cast to QueueConnectionFactory
        // fails as it would on such a host; each call goes to the broker factory.
        data.put("TopicOnlyConnectionFactory", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {TopicConnectionFactory.class}, (proxy, method, args) -> method.invoke(broker, args)));
        // The entry must be added before this call, because the context is built from the data
        // map.
        return super.createContext(environment, data);
    }
}
