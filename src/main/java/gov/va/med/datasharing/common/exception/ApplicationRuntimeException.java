package gov.va.med.datasharing.common.exception;

/**
 * Subclass of RuntimeException that includes error code
 * 
 */
public class ApplicationRuntimeException extends RuntimeException
{
	private static final long serialVersionUID = 8735167502385270058L;

	/** Error code. Defaults to 900. */
	private String errorCode = "900";

	public ApplicationRuntimeException()
	{
		super();
	}

	/**
	 * @param msg	Error message
	 */
	public ApplicationRuntimeException(final String msg)
	{
		super(msg);
	}

	/**
	 * @param msg		Error message
	 * @param theErrorCode	Error code
	 */
	public ApplicationRuntimeException(final String msg, final String theErrorCode)
	{
		super(msg);
		this.errorCode = theErrorCode;
	}
	
	/**
	 * 
	 * @param msg	String - error message
	 * @param theErrorCode	String - error code
	 * @param cause	Throwable - the cause
	 *
	 */
	public ApplicationRuntimeException(final String msg, final String theErrorCode, final Throwable cause)
	{
		super(msg, cause);
		this.errorCode = theErrorCode;
	}
	/**
	 * @param message		Error message
	 * @param cause		Cause of this exception
	 */
	public ApplicationRuntimeException(final String message, final Throwable cause ) 
	{
		super( message, cause );
	}
	
	/**
	 * @param message	Error message
	 * @param cause	Cause of this exception
	 * @param theErrorCode	Error code
	 */
	public ApplicationRuntimeException(final String message, final Throwable cause, final String theErrorCode) 
	{
		super( message, cause);
		this.errorCode = theErrorCode;
	}	
	/**
	 * @param cause		Cause of this exception
	 */
	public ApplicationRuntimeException(final Throwable cause ) 
	{
		super( cause );
	}
	
	/**
	 * @return the error code
	 */
	public final String getErrorCode()
	{
		return errorCode;
	}
	
	/**
	 * @param theErrorCode the errorCode to set
	 */
	public final void setErrorCode(final String theErrorCode)
	{
		this.errorCode = theErrorCode;
	}
}
