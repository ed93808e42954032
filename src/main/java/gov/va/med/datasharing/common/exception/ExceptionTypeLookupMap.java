package gov.va.med.datasharing.common.exception;

import gov.va.med.datasharing.common.validation.ValidationUtil;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 
 * Class holds a map, keyed by exception class name, that returns the exception code.
 * This class assumes that all exceptions derive from {@link Throwable}.
 * 
 */
public class ExceptionTypeLookupMap
{
	/** The error code map */
	private final Map<String, String> errorMap = new LinkedHashMap<String, String>();
	
	/**
	 * 
	 * Constructor that accepts a map of exception classnames to error codes.
	 *
	 * @param map	Map of fully qualified exception class name keys and associated string values.
	 */
	public ExceptionTypeLookupMap(final Map<String, String> map)
	{
		// The map is copied into a LinkedHashMap so lookups try entries in the caller's iteration
		// order; the first entry that matches anywhere in the chain wins, so specific classes must
		// come before broader ones.
		this.errorMap.putAll(map);
	}

	/**
	 * 
	 * Method accepts the exception, looks up the exception class name in the internal map.
	 * Walks the chain of nested causes looking for matches.  If a match is
	 * found, returns the associated error code. If no match is found, returns the empty string.
	 *
	 * @param stack the exception
	 * @return String - the error code from the map, or the empty string.
	 */
	public final String getErrorCode(final Throwable stack)
	{
		return this.getErrorString(stack, true);
	}
	
	/**
	 * 
	 * Method accepts the exception, looks up the exception class name in the internal map.
	 * Walks the chain of nested causes looking for matches.  If a match is
	 * found, returns the matching exception's message (or its string form if it has none).
	 * If no match is found, returns the empty string.
	 *
	 * @param stack the exception - exception thrown
	 * @return String - the error text, or the empty string
	 */
	public final String getErrorText(final Throwable stack)
	{
		return this.getErrorString(stack, false);

	}
	
	/**
	 * 
	 * Method accepts an exception, returns the corresponding code or message if a match is found.
	 *
	 * @param stack	the exception
	 * @param doCode	true to return the mapped code, false to return the exception text
	 * @return String
	 */
	private final String getErrorString(final Throwable stack, final boolean doCode)
	{
		final Iterator<Map.Entry<String, String>> ci = this.errorMap.entrySet().iterator();
		while(ci.hasNext())
		{
			final Map.Entry<String, String> entry = ci.next();
			try
			{
				// Class names are resolved on every lookup; an unknown name fails the whole lookup
				// with a runtime exception, not just that entry.
				final Class<?> clz = Class.forName(entry.getKey());
				//Walk the exceptions
				for (Throwable curT = stack; curT != null; curT = curT.getCause())
				{
					if (clz.isInstance(curT))
					{
						//If the hit is a generic java.lang.Exception, use the most nested exception
						if (clz.getName().equals("java.lang.Exception"))
						{
							curT = this.getLastInStack(curT);
						}
						if (doCode)
						{
							return entry.getValue();
						}
						else
						{
							final String exceptionMessage = curT.getLocalizedMessage();
							if (ValidationUtil.isEmpty(exceptionMessage))
							{
								// Falls back to toString, which gives the class name, when the
								// message is null or empty.
								return curT.toString();
							}
							else
							{
								return exceptionMessage;
							}
						}
					}
				}
			}
			catch (ClassNotFoundException ex)
			{
				throw new RuntimeException("Class " + entry.getKey() + " is not found in error code map " + ex.getMessage(), ex);
			}
			
		}
		return "";
	}
	
	/**
	 * 
	 * Method looks up an exception class name based on the error code passed in.
	 *
	 * @param code	String - the error code value
	 * @return String - the exception class key. May return the empty string.
	 */
	public String getClassnameFromCode(final String code)
	{
		final Iterator<Map.Entry<String, String>> ci = this.errorMap.entrySet().iterator();
		while(ci.hasNext())
		{
			final Map.Entry<String, String> entry = ci.next();
			final String curCode = entry.getValue();
			// A null code value stored in the map would throw here. With duplicate codes, the
			// first key in map order is returned.
			if (curCode.equals(code))
			{
				return entry.getKey();
			}
		}
		return "";
	}
	
	
	/**
	 * 
	 * Helper method walks an exception stack and returns the most deeply nested exception.
	 *
	 * @param stack	Throwable - the stack of exceptions
	 * @return Throwable - the most deeply nested exception
	 */
	private Throwable getLastInStack(final Throwable stack)
	{
		//Walk the exception nesting
		for (Throwable curT = stack; curT != null; curT = curT.getCause())
		{
			// Returns at the first link with no cause, so the trailing null return is reached only
			// for a null argument.
			if (curT.getCause() == null)
			{
				//Found the bottom, return it.
				return curT;
			}
		}
		return null;
	}
}
