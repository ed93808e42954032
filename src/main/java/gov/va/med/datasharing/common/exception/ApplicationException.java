package gov.va.med.datasharing.common.exception;

/**
 * Checked base exception of the application; DOMException extends it.
 */
public class ApplicationException extends Exception
{
	/**
	 * A fixed serial version keeps serialized instances readable while the class stays compatible.
	 */
	private static final long serialVersionUID = 1L;

	public ApplicationException()
	{
		super();
	}

	/**
	 * @param message	Error message
	 */
	public ApplicationException(final String message)
	{
		super(message);
	}

	/**
	 * @param message	Error message
	 * @param cause		Cause of this exception
	 */
	public ApplicationException(final String message, final Throwable cause)
	{
		super(message, cause);
	}

	/**
	 * @param cause		Cause of this exception
	 */
	public ApplicationException(final Throwable cause)
	{
		super(cause);
	}
}
