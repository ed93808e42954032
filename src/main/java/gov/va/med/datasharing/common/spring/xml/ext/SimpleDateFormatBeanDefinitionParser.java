/*
 * Builds a SimpleDateFormat bean from a dateformat element, passing pattern to the constructor and
 * setting lenient only when the attribute is given.
 */
package gov.va.med.datasharing.common.spring.xml.ext;

import java.text.SimpleDateFormat;

import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.xml.AbstractSingleBeanDefinitionParser;
import org.springframework.util.StringUtils;
import org.w3c.dom.Element;

/**
 * Parses &lt;dateformat id="..." pattern="..." lenient="..."/&gt; into a SimpleDateFormat bean.
 */
public class SimpleDateFormatBeanDefinitionParser extends AbstractSingleBeanDefinitionParser {

    @Override
    protected Class<?> getBeanClass(Element element) {
        return SimpleDateFormat.class;
    }

    @Override
    protected void doParse(Element element, BeanDefinitionBuilder bean) {
        bean.addConstructorArgValue(element.getAttribute("pattern"));
        String lenient = element.getAttribute("lenient");
        // A missing or blank lenient attribute leaves SimpleDateFormat's own default;
        // Boolean.valueOf reads anything but a case-insensitive true as false.
        if (StringUtils.hasText(lenient)) {
            bean.addPropertyValue("lenient", Boolean.valueOf(lenient));
        }
    }
}
