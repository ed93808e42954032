package gov.va.med.datasharing.common.xml;

import gov.va.med.datasharing.common.exception.ApplicationException;

/**
 * Thrown by implementations of DOMIOHelper
 */
public class DOMException extends ApplicationException {

	/**
	 * Fixed serial version so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 2840239878037537978L;

	/**
	 *  Create a new DOMException with no message or nested Throwable.
	 */
	public DOMException() {
		super();
	}
	
	/**
	 *  Create a new DOMException with the given message.
	 */
	public DOMException( String msg ) {
		super(msg);
	}

	/**
	 *  Create a new DOMException with the given message
	 *  and nested Throwable.
	 *  @param	msg	the detail message
	 *  @param	cause	the nested Throwable
	 */
	public DOMException( String msg, Throwable cause ) {
		super(msg, cause);
	}

	/**
	 *  Create a new DOMException with the given nested Throwable.
	 *  @param	cause	the nested Throwable
	 */
	public DOMException( Throwable cause ) {
		super(cause);
	}
	
}
