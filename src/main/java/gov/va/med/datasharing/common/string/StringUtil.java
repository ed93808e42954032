package gov.va.med.datasharing.common.string;

import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * Utility class for joining and inspecting strings.
 */
public class StringUtil {

    /**
     * Separator written between the joined elements.
     */
    private static final String SEPARATOR = ", ";

    /**
     * Protected constructor; the methods are static.
     */
    protected StringUtil() {
        super();
    }

    /**
     * Joins the elements of the enumeration with ", ".
     * 
     * @param anEnumerator An enumeration of String.
     * @return The joined string, "" for no elements.
     */
    public static String makeString(Enumeration<String> anEnumerator) {
        // Collections.list drains the enumeration, so it is exhausted once this returns.
        return join(Collections.list(anEnumerator).iterator());
    }

    /**
     * Joins the elements of the iterator with ", ".
     * 
     * @param iter An iterator of String.
     * @return The joined string, "" for no elements.
     */
    public static String makeString(Iterator<String> iter) {
        return join(iter);
    }

    /**
     * Joins the elements of the array with ", ".
     * 
     * @param array An array of Object.
     * @return The joined string, "" for no elements.
     */
    public static String makeString(Object[] array) {
        // Elements of any type are written with their toString.
        return join(Arrays.asList(array).iterator());
    }

    /**
     * Joins the elements of the list with ", ".
     * 
     * @param vec A List of String.
     * @return The joined string, "" for no elements.
     */
    public static String makeString(List<String> vec) {
        return join(vec.iterator());
    }

    /**
     * Joins the elements with ", "; a null element is written as "null".
     */
    private static String join(Iterator<?> iter) {
        StringBuffer buffer = new StringBuffer();
        // The separator goes only between elements: a, b, c gives "a, b, c", one element gives no
        // separator.
        while (iter.hasNext()) {
            buffer.append(iter.next());
            if (iter.hasNext()) {
                buffer.append(SEPARATOR);
            }
        }
        return buffer.toString();
    }

    /**
     * Returns true if the string holds an ASCII letter A-Z or a-z.
     * 
     * @param s The string to check, may be null.
     * @return True if a letter is found, false otherwise or for null.
     */
    public static boolean hasAscii(String s) {
        // matches needs the whole string to match, hence .* on both sides; (?s) lets . cross line
        // breaks so a letter on a later line is found.
        return s != null && s.matches("(?s).*[A-Za-z].*");
    }

    /**
     * Returns true if the string holds a digit 0-9.
     * 
     * @param s The string to check, may be null.
     * @return True if a digit is found, false otherwise or for null.
     */
    public static boolean hasDigit(String s) {
        // Same pattern shape as hasAscii, for digits.
        return s != null && s.matches("(?s).*[0-9].*");
    }

    /**
     * Returns the index of the earliest occurrence of any of the given strings.
     * 
     * @param s The string to search.
     * @param tokens The strings to look for.
     * @return The smallest index found, or -1 if none occurs.
     */
    public static int contains(String s, String[] tokens) {
        // Earliest position over all tokens: "abcd" with {"cd", "b"} gives 1. No tokens gives -1,
        // and an empty token matches at 0.
        int found = -1;
        for (String token : tokens) {
            int idx = s.indexOf(token);
            if (idx >= 0 && (found < 0 || idx < found)) {
                found = idx;
            }
        }
        return found;
    }
}
