/*
 * A runtime-retained marker for fields. LoggerPostProcessor finds fields that carry it and injects
 * a commons-logging Log into them.
 */
package gov.va.med.datasharing.common.spring.extension;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@Documented
public @interface Logger {
}
