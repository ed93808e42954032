package gov.va.med.datasharing.common.print;

/**
 * A contract implemented by objects whose responsibility is to print or route
 * information to some channel.
 */
public interface Printer<V> {
    /**
     * No checked exceptions are declared, so implementations must report failures unchecked.
     */
    public void print( V value );
}
