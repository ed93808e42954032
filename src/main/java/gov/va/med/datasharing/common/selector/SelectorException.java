/*
 * The checked exception declared by Selector.select. It adds no state, and each constructor
 * forwards its message and cause to Exception.
 */
package gov.va.med.datasharing.common.selector;

public class SelectorException extends Exception {

	private static final long serialVersionUID = 8648761247627155570L;

    public SelectorException() {
        super();
    }

    public SelectorException(String message) {
        super(message);
    }

    public SelectorException(Throwable cause) {
        super(cause);
    }

    public SelectorException(String message, Throwable cause) {
        super(message, cause);
    }

}
