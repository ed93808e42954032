/*
 * A Spring bean post-processor that fills Logger-annotated fields before each bean is initialized,
 * so the log is already present in init callbacks.
 */
package gov.va.med.datasharing.common.spring.extension;

import java.lang.reflect.Field;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.config.BeanPostProcessor;
import org.springframework.util.ReflectionUtils;

public class LoggerPostProcessor implements BeanPostProcessor {

    /**
     * This one Log, named after the post-processor, is the instance injected into every annotated
     * field of every bean it processes.
     */
    private static final Log LOG = LogFactory.getLog(LoggerPostProcessor.class);

    @Override
    public final Object postProcessAfterInitialization(Object bean, String beanName) {
        return bean;  // you can return any other object as well
    }

    @Override
    public final Object postProcessBeforeInitialization(final Object bean, String beanName) {
        // doWithFields visits the fields declared on the bean's class and its superclasses.
        // setAccessible lets private fields be written.
        ReflectionUtils.doWithFields(bean.getClass(), new ReflectionUtils.FieldCallback() {
            @Override
            public void doWith(Field field) throws IllegalAccessException {
                if (field.getAnnotation(Logger.class) != null) {
                    field.setAccessible(true);
                    field.set(bean, LOG);
                }
            }
        });
        return bean;  // you can return any other object as well
    }

}
