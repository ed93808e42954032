/*
 * A Spring XML namespace handler that, on initialization, maps the custom elements dateformat and
 * component to their bean definition parsers.
 */
package gov.va.med.datasharing.common.spring.xml.ext;

import org.springframework.beans.factory.xml.NamespaceHandlerSupport;

public class MyNamespaceHandler extends NamespaceHandlerSupport {
    @Override
    public void init() {
        registerBeanDefinitionParser("dateformat", new SimpleDateFormatBeanDefinitionParser());
        registerBeanDefinitionParser("component", new ComponentBeanDefinitionParser());
    }
}
