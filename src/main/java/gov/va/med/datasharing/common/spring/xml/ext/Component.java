/*
 * Bean holding a name and a list of child Components, forming a tree that
 * ComponentBeanDefinitionParser fills through the name and components properties; the list starts
 * empty, so a bean without children still returns a list.
 */
package gov.va.med.datasharing.common.spring.xml.ext;

import java.util.ArrayList;
import java.util.List;

/**
 * A named component holding nested components, built by ComponentBeanDefinitionParser.
 */
public class Component {

    private String name;

    private List<Component> components = new ArrayList<Component>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Component> getComponents() {
        return components;
    }

    public void setComponents(List<Component> components) {
        this.components = components;
    }
}
