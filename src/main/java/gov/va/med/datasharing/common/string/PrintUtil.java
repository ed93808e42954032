package gov.va.med.datasharing.common.string;

import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class for printing lists of String to an output source.
 */
public class PrintUtil {

	/**
	 * Prints the string made from the elements of the enumeration.
	 * @param ps               the output stream to print to
	 * @param anEnumerator     an enumerator of String
	 */
	public static void print( PrintStream ps, Enumeration<String> anEnumerator ){
		// StringUtil.makeString decides the joining format; unlike println, print adds no line
		// break, so successive calls run together on one line.
		ps.print( StringUtil.makeString(anEnumerator) );
	}

	/**
	 * Prints the string made from the elements of the iterator.
	 * @param ps               the output stream to print to
	 * @param iter             an iterator of String
	 */
	public static void print( PrintStream ps, Iterator<String> iter ){
		ps.print( StringUtil.makeString(iter) );
	}
	
	/**
	 * Prints the string made from the elements of the array.
	 * @param ps               the output stream to print to
	 * @param array            an array of Object
	 */
	public static void print( PrintStream ps, Object[] array ){
		// The Object[] overload of print joins all elements into one string, while
		// println(PrintStream, Object[]) below prints them one per line instead.
		ps.print( StringUtil.makeString(array) );
	}

	/**
	 * Prints the string made from the elements of the list.
	 * @param ps               the output stream to print to
	 * @param vec              a List of String
	 */
	public static void print( PrintStream ps, List<String> vec ){
		ps.print( StringUtil.makeString(vec) );
	}

	/**
	 * Prints the string made from the elements of the enumeration, followed by a line break.
	 * @param ps               the output stream to print to
	 * @param anEnumerator     an enumerator of String
	 */
	public static void println( PrintStream ps, Enumeration<String> anEnumerator ){
		ps.println( StringUtil.makeString(anEnumerator) );
	}

	/**
	 * Prints the string made from the elements of the iterator, followed by a line break.
	 * @param ps               the output stream to print to
	 * @param iter             an iterator of String
	 */
	public static void println( PrintStream ps, Iterator<String> iter ){
		ps.println( StringUtil.makeString(iter) );
	}
	
	/**
	 * Prints each element of the array on its own line.
	 * @param ps               the output stream to print to
	 * @param array            an array of Object
	 */
	public static void println( PrintStream ps, Object[] array ){
		// Each element goes to its own line through PrintStream.println(Object), so a null element
		// prints as "null" and an empty array prints nothing at all.
		for ( Object element: array){
			ps.println( element );
		}
	}

	/**
	 * Prints the string made from the elements of the list, followed by a line break.
	 * @param ps               the output stream to print to
	 * @param vec              a List of String
	 */
	public static void println( PrintStream ps, List<String> vec ){
		// Same single-line output as print for a List, with one line break appended after the
		// joined string.
		ps.println( StringUtil.makeString(vec) );
	}
}
