/*
 * A contract that maps an input value to a result and may fail with SelectorException.
 */
package gov.va.med.datasharing.common.selector;

public interface Selector<V, R> {
    R select(V value) throws SelectorException;
}
