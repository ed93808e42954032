/*
 * Turns a component element into a Component bean definition: the name attribute becomes the name
 * property, and direct child component elements are parsed by this same method into inner
 * definitions collected in a managed list, so nesting of any depth becomes a tree of beans.
 */
package gov.va.med.datasharing.common.spring.xml.ext;

import java.util.List;

import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.ManagedList;
import org.springframework.beans.factory.xml.AbstractBeanDefinitionParser;
import org.springframework.beans.factory.xml.ParserContext;
import org.springframework.util.xml.DomUtils;
import org.w3c.dom.Element;

/**
 * Parses &lt;component name="..."&gt; with nested &lt;component&gt; elements, to any depth, into
 * a tree of Component beans.
 */
public class ComponentBeanDefinitionParser extends AbstractBeanDefinitionParser {

    @Override
    protected AbstractBeanDefinition parseInternal(Element element, ParserContext parserContext) {
        BeanDefinitionBuilder component = BeanDefinitionBuilder.rootBeanDefinition(Component.class);
        component.addPropertyValue("name", element.getAttribute("name"));
        // Only direct children are returned; deeper levels are reached through the recursive call
        // below.
        List<Element> childElements = DomUtils.getChildElementsByTagName(element, "component");
        // Without children the components property is not set, so the bean keeps the empty list
        // Component starts with.
        if (!childElements.isEmpty()) {
            ManagedList<BeanDefinition> children = new ManagedList<BeanDefinition>(childElements.size());
            for (Element child : childElements) {
                // Calling parseInternal directly builds the child without registering it, so
                // children exist only inside their parent.
                children.add(parseInternal(child, parserContext));
            }
            component.addPropertyValue("components", children);
        }
        return component.getBeanDefinition();
    }

    /**
     * A component needs no id; one is generated where it has none.
     */
    @Override
    protected boolean shouldGenerateIdAsFallback() {
        return true;
    }
}
