/*
 * Base for Spring-managed factories that load a named resource and pass its value through a chain
 * of modifiers. Subclasses read filename, load the resource through applicationContext, and then
 * call modify so that each configured Modifier runs in array order.
 */
package gov.va.med.datasharing.common.resource;

import gov.va.med.datasharing.common.modifier.Modifier;
import gov.va.med.datasharing.common.modifier.ModifyException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Required;
import org.springframework.context.ApplicationContext;

public abstract class AbstractResourceFactory<V> {

    @Autowired
    protected ApplicationContext applicationContext;
    
    protected String filename;

    private Modifier<V,V> modifiers[];

    @Required
    public void setResource(String filename){
        this.filename = filename;
    }

    /**
     * Replaces any configured chain with a one-element array. The unchecked warning is suppressed
     * because Java cannot create an array of a generic type without it.
     */
    @SuppressWarnings("unchecked")
    public void setModifier(Modifier<V,V> modifier) {
        this.modifiers = new Modifier[1];
        this.modifiers[0] = modifier;
    }
    
    public Modifier<V,V> getModifier() {
        return modifiers[0];
    }

    public void setModifiers(Modifier<V,V> modifier[]) {
        this.modifiers = modifier;
    }
    
    public Modifier<V,V> [] getModifiers() {
        return modifiers;
    }
    
    /**
     * Each modifier receives the previous one's output, so modifiers [a, b] give
     * b.modify(a.modify(source)). When no chain is set, the source is returned unchanged.
     */
    protected V modify(V source) throws ModifyException {
        if ( modifiers != null ) {
            for (Modifier<V,V> modifier : modifiers) {
                source = modifier.modify(source);
            }
        }
        return source;
    }

}
