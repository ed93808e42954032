/*
 * Checks that LoggerPostProcessor, registered in an annotation-configured Spring context, fills a
 * Log field marked @Logger before the bean's init method runs. Service copies that field into
 * logAtInit during init, so the test sees the state at that moment and not afterwards.
 */
package gov.va.med.datasharing.common.spring.extension;

import static org.junit.Assert.assertNotNull;

import org.apache.commons.logging.Log;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

public class LoggerPostProcessorTest {

    public static class Service {
        @Logger
        private Log log;
        private Log logAtInit;

        public void init() {
            logAtInit = log;
        }
    }

    @Configuration
    static class Config {
        /**
         * The method is static so Spring can create the post-processor without first building
         * Config, which lets it process the other beans, Service included.
         */
        @Bean
        static LoggerPostProcessor loggerPostProcessor() {
            return new LoggerPostProcessor();
        }

        @Bean(initMethod = "init")
        Service service() {
            return new Service();
        }
    }

    @Test
    public void loggerFieldIsFilledBeforeInit() {
        AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext(Config.class);
        try {
            // A null here would mean the Log arrived only after init, or never.
            assertNotNull(context.getBean(Service.class).logAtInit);
        } finally {
            context.close();
        }
    }
}
