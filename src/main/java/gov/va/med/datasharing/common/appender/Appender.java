package gov.va.med.datasharing.common.appender;

/**
 * High level definition to persisting data to a data store.
 * <p>
 * Title: Appender.java
 * </p>
 */
public interface Appender<E> {

    /**
     * Append given string into data store.
     * 
     * @param string The string to append.
     * @throws AppenderException Thrown if it fails to append the passed string.
     */
    public void append(E string) throws AppenderException;

}
