package gov.va.med.datasharing.common.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Utility for getting information from a stack trace. Generally, you might
 * want the information from the top of the stack which contains the class, method, file and line number
 * from which the exception was thrown. These utilities can't work if 
 * the stack traces aren't available.
 * 
 */
public class StackTraceUtil
{
	/**
	 * 
	 * Constructor is not used
	 *
	 */
	protected StackTraceUtil()
	{
		//Don't allow this class to be instantiated
	}

	/**
	 * Given a throwable, get the class name from the top of the stack.
	 * 
	 * @param e		Throwable
	 * @return String for classname or empty string if not found.
	 */
	public static String getClassName(final Throwable e)
	{
		// All getters read frame 0, the point where the exception was created. An empty trace,
		// which some JVMs produce for recycled exceptions, gives the default.
		String className = "";
		if (e == null)
		{
			className = "";
		}
		else
		{
			//Get the class from the top of the stack
			if (e.getStackTrace().length > 0)
			{
				className = e.getStackTrace()[0].getClassName();
			}
		}
		return className;
	}

	/**
	 * Given a throwable, get the file name from the top of the stack.
	 * 
	 * @param e		Throwable
	 * @return String for file name or empty string if not found.
	 */
	public static String getFileName(final Throwable e)
	{
		String fileName = "";
		if (e == null)
		{
			fileName = "";
		}
		else
		{
			//Get the file name from the top of the stack
			if (e.getStackTrace().length > 0)
			{
				// StackTraceElement may report a null file name, so this can return null despite
				// the empty-string default.
				fileName = e.getStackTrace()[0].getFileName();
			}
		}
		return fileName;
	}

	/**
	 * Given a throwable, get the line number from the top of the stack.
	 * 
	 * @param e		Throwable
	 * @return String for line number or empty string if not found.
	 */
	public static String getLineNumber(final Throwable e)
	{
		String lineNumber = "";
		if (e == null)
		{
			lineNumber = "";
		}
		else
		{
			//Get the line number from the top of the stack
			if (e.getStackTrace().length > 0)
			{
				// A negative line number, for example for a native method, is passed through as
				// is.
				lineNumber = String.valueOf(e.getStackTrace()[0].getLineNumber());
			}
		}
		return lineNumber;
	}	

	/**
	 * Given a throwable, get the line number from the top of the stack.
	 * 
	 * @param e		Throwable
	 * @return int for line number or 0 if not determined.
	 */
	public static int getLineNumberInt(final Throwable e)
	{
		int lineNumber = 0;
		if (e == null)
		{
			lineNumber = 0;
		}
		else
		{
			//Get the line number from the top of the stack
			if (e.getStackTrace().length > 0)
			{
				lineNumber = e.getStackTrace()[0].getLineNumber();
			}
		}
		return lineNumber;
	}	

	/**
	 * Given a throwable, get the method name from the top of the stack.
	 * 
	 * @param e		Throwable
	 * @return String for method name or empty string if not found.
	 */
	public static String getMethodName(final Throwable e)
	{
		String methodName = "";
		if (e == null)
		{
			methodName = "";
		}
		else
		{
			//Get the method from the top of the stack
			if (e.getStackTrace().length > 0)
			{
				methodName = e.getStackTrace()[0].getMethodName();
			}
		}
		return methodName;
	}
	
	/**
	 * Given a throwable, write out the messages from nested exceptions.
	 * 
	 * @param e		Throwable
	 * @return String for string or empty string if not found.
	 */
	public static String getNestedMessages(final Throwable e)
	{
		StringBuffer buffer = new StringBuffer();
		//Walk nested exceptions
		for (Throwable curT = e; curT != null; curT = curT.getCause())
		{
			// The loop has no cycle check; a cause chain that loops back on itself never ends.
			buffer.append(curT.toString() + "\n");
		}
		return buffer.toString();
	}
	
	/**
	 * Given a throwable, walk the stack looking for nested exceptions of a given type
	 * and return the first one found.
	 * 
	 * @param stack			The top exception, input parameter.
	 * @param throwableToFind	The class of the exception we are looking for
	 * @return the matching nested throwable or null if not found.
	 */
	public static Throwable getNestedThrowable(final Throwable stack, final Class<? extends Throwable> throwableToFind)
	{
		//Walk the stack looking for the nested exceptions
		for (Throwable curT = stack; curT != null; curT = curT.getCause())
		{
			if (throwableToFind.isInstance(curT))
			{
				return curT;
			}
		}
		return null;
	}
	
	/**
	 * Given a throwable, walk the stack looking for nested exceptions of a given type
	 * and return the first one found.
	 * 
	 * @param stack			The top exception, input parameter.
	 * @param className	The class name  of the exception we are looking for
	 * @return the matching nested throwable or null if not found.
	 * @throws ClassNotFoundException		if the given class name isn't found
	 */
	public static Throwable getNestedThrowable(final Throwable stack, final String className) throws ClassNotFoundException
	{
		// The class is loaded before the null check on stack, so a bad name throws even when there
		// is nothing to search.
		final Class<?> throwableToFind = Class.forName(className);
		//Walk the stack looking for the nested exceptions
		for (Throwable curT = stack; curT != null; curT = curT.getCause())
		{
			if (throwableToFind.isInstance(curT))
			{
				return curT;
			}
		}
		return null;
	}

	/**
	 * Given a throwable dump the stack trace
	 * 
	 * @param e  The top exception, an input parameter
	 * @return the stack trace string
	 */
	public static String getStackTrace(final Throwable e)
	{
		if (e == null)
		{
			return "";
		}
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);

		// The PrintWriter is not closed; closing a StringWriter has no effect, so nothing is lost.
		return sw.toString();
	}


	/**
	 * Given a throwable try to print the stack trace
	 * 
	 * @param e			The top exception, an input parameter
	 * @return String
	 */
	public static String printStackTrace(final Throwable e)
	{
		// A null argument throws NullPointerException here, unlike the getters, which accept null.
		final String exStr = "Exception Class: " + e.getClass().getName()
			+ "\nException Localized Message: " + e.getLocalizedMessage()
			+ "\nException Message: " + e.getMessage()
			+ "\nException cause: " + e.getCause()
			+ "\nException class:" + getClassName(e)
			+ "\nException method:" + getMethodName(e)
			+ "\nException line number:" + getLineNumber(e) 
			+ "\nException file name:" + getFileName(e)
			+ "\nException Stacktrace: " + getStackTrace(e);
		
		return exStr;
	}

	/**
	 * Given a throwable try to print the stack trace
	 * 
	 * @param e			The top exception, an input parameter
	 * @param depth		The number of levels to print, if the 
	 * exception has hierarchy.
	 * @return String
	 */
	public static String printStackTrace(
		final Throwable e, 
		final int depth)
	{
		final StringBuffer buffer = new StringBuffer();
		Throwable curE = e;
		// A depth of zero or less gives an empty string. The loop stops early at the end of the
		// cause chain, so a large depth is harmless, but a null e throws.
		for (int i = 0; i < depth; i++)
		{
			buffer.append("Exception Class: " + curE.getClass().getName());
			buffer.append("\nException Localized Message: " + curE.getLocalizedMessage());
			buffer.append("\nException Message: " + curE.getMessage());
			buffer.append("\nException class:" + getClassName(curE));
			buffer.append("\nException method:" + getMethodName(curE));
			buffer.append("\nException line number:" + getLineNumber(curE));
			buffer.append("\nException file name:" + getFileName(curE));
			buffer.append("\nException Stacktrace: " + getStackTrace(curE));
			curE = curE.getCause();
			if (curE == null)
			{
				break;
			}
			// The separator goes only between entries, since the break comes before it.
			buffer.append("\n");
		}
		return buffer.toString();
	}

}
