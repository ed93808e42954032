package gov.va.med.datasharing.common.reader;

/**
 * Thrown when a Reader fails to read its source.
 */
public class ReaderException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor with cause parameter.
     * 
     * @param cause The cause throwable.
     */
    public ReaderException(Throwable cause) {
        // With only a cause, the message is the cause's toString, as Exception(Throwable) builds
        // it.
        super(cause);
    }
}
