/*
 * A subtype of SelectorException, so catching SelectorException also catches it. Its constructors
 * pass the message and cause straight to the parent.
 */
package gov.va.med.datasharing.common.selector;

public class NotFoundSelectorException extends SelectorException {

	private static final long serialVersionUID = -1299054566683775371L;

	public NotFoundSelectorException() {
        super();
    }

    public NotFoundSelectorException(String message) {
        super(message);
    }

    public NotFoundSelectorException(Throwable cause) {
        super(cause);
    }

    public NotFoundSelectorException(String message, Throwable cause) {
        super(message, cause);
    }

}
