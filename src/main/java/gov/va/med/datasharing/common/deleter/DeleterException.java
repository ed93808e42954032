package gov.va.med.datasharing.common.deleter;

/**
 * Exception class that should be thrown by any classes that implement the Deleter interface.
 * Acceptable choices for encapsulated exceptions are: DAO Exceptions, JPA Exceptions, etc.
 * It is generally acceptable for code using the Deleter interface to attempt to catch these
 * encapsulated exceptions when it might need to take specific actions.
 */
public class DeleterException extends Exception
{
	private static final long serialVersionUID = 3798715194323785483L;
	
	public DeleterException()
	{
		super();
	}
	
	public DeleterException(final String message)
	{
		super(message);
	}
	
	public DeleterException(final Throwable cause)
	{
		super(cause);
	}
	
	public DeleterException(final String message, final Throwable cause)
	{
		super(message, cause);
	}
}
