package gov.va.med.datasharing.common.validation;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Tells whether a value is empty: null, a character sequence of length 0, an empty collection or
 * map, or an array of length 0. Whitespace is not empty.
 */
public class ValidationUtil {

    /**
     * Protected constructor; the methods are static.
     */
    protected ValidationUtil() {
        super();
    }

    /**
     * Returns true if the value is null, a CharSequence of length 0, an empty Collection or Map,
     * or an array of length 0.
     * 
     * @param value The value to check.
     * @return True if the value is empty, false otherwise.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        // A String or StringBuilder of length 0 is empty; " " is not.
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        // Array.getLength also handles primitive arrays, which cannot be cast to Object[]. An
        // array holding only nulls is not empty, and any other object, such as 0 or false, is
        // never empty.
        return value.getClass().isArray() && Array.getLength(value) == 0;
    }

    /**
     * Returns the negation of isEmpty.
     * 
     * @param value The value to check.
     * @return True if the value is not empty, false otherwise.
     */
    public static boolean isNotEmpty(Object value) {
        return !isEmpty(value);
    }
}
