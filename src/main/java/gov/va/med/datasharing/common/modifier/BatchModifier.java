package gov.va.med.datasharing.common.modifier;

import java.util.List;

import org.springframework.beans.factory.annotation.Required;

/**
 * Modifier that batches a set of modifiers that are applied sequentially. Each
 * Modifier in the list is applied to the same source; the value returned by
 * the last Modifier is returned.
 */
public class BatchModifier<V, R> implements Modifier<V, R> {
    private List<Modifier<V, R>> modifiers;

    /**
     * Set the list of modifiers to batch. Cannot be null.
     * 
     * @param modifiers
     */
    @Required
    public void setModifiers( final List<Modifier<V, R>> modifiers ) {
        this.modifiers = modifiers;
    }

    @Override
    public R modify( final V source ) throws ModifyException {
        R result = null;
        // Each modifier gets the original source, not the previous result. Only the last result is
        // kept, and an empty list returns null.
        for ( final Modifier<V, R> modifier : this.modifiers ) {
            result = modifier.modify( source );
        }
        return result;
    }

}
