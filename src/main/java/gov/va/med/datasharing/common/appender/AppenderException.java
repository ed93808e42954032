package gov.va.med.datasharing.common.appender;

/**
 * AppenderException is the exception class thrown from all appender errors.
 * <p>
 * Title: AppenderException.java
 * </p>
 * <p>
 * Usage Example:
 *   <pre>
 *   public void append(String message) throws AppenderException {
 *       try {
 *           aDatabaseAppender.append(message);
 *       } catch (SQLException e) {
 *           throw new AppenderException(e);
 *       }
 *   }
 * </pre>
 * </p>
 */
public class AppenderException extends Exception {

    /**
     * Fixed serial version so serialized instances stay compatible while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Default no-arg constructor.
     */
    public AppenderException() {
        super();
    }

    /**
     * Constructor with error message parameter.
     * 
     * @param message The string error message.
     */
    public AppenderException(String message) {
        super(message);
    }

    /**
     * Constructor with cause parameter.
     * 
     * @param cause The cause throwable.
     */
    public AppenderException(Throwable cause) {
        // Wraps lower-level failures such as IOException or DOMException, keeping the original as
        // the cause.
        super(cause);
    }

    /**
     * Constructor with the given error description and cause parameters.
     * 
     * @param message The detailed message.
     * @param cause The cause throwable.
     */
    public AppenderException(String message, Throwable cause) {
        // Message and cause together give context on top of the underlying failure.
        super(message, cause);
    }

}
