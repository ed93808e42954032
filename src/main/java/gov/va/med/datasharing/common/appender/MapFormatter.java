package gov.va.med.datasharing.common.appender;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * An implementation of the Map formatter.
 * <p>
 * Title: MapFormatter.java
 * </p>
 * <p>
 * Usage:
 *   <pre>public static void main(String[] args) {
 *       MapFormatter aMapFormatter = new MapFormatter();
 *       Map<String, Object> aMap = getMap();
 *       String aString = aMapFormatter.format(aMap);
 *   }</pre>
 * </p>
 */
public class MapFormatter {

    private String delimiter = ":";
    /**
     * Null means every entry is written as key=value; once set, only the listed values are
     * written, in list order and without keys.
     */
    private String[] names;

    /**
     * Default no arg constructor.
     */
    public MapFormatter() {}

    /**
     * Sets the delimiter to use.
     * 
     * @param delim The delimiter to use.
     */
    public void setDelimiter(String delim) {
        delimiter = delim;
    }

    /**
     * Sets the names to extract from the map value during formatting.
     * 
     * @param names A list of names to extract.
     */
    public void setNames(List<String> names) {
        // Copied into an array, so later changes to the caller's list have no effect; a null list
        // throws NullPointerException.
        this.names = names.toArray(new String[names.size()]);
    }

    /**
     * Formats the given map into a string.
     * 
     * @param map The map to format.
     * @return A string value of the map.
     */
    public String format(Map<String, Object> map) {
        StringBuffer buffer = new StringBuffer();

        if (names == null) {
            // Entry order follows the map's own iteration order, for example insertion order for a
            // LinkedHashMap and none for a HashMap.
            Iterator<Entry<String, Object>> ci = map.entrySet().iterator();
            while (ci.hasNext()) {
                Entry<String, Object> entry = ci.next();
                // The separator goes between entries only; an empty map yields "".
                append(buffer, entry, !ci.hasNext());
            }
        } else {
            for (int i = 0; i < names.length; ++i) {
                // A name missing from the map, or mapped to null, is written as "null", as in the
                // key=value form.
                append(buffer, map.get(names[i]), i + 1 == names.length);
            }
        }

        return buffer.toString();
    }

    /**
     * Appends the given map entry into the buffer.
     * 
     * @param buffer The string buffer to append the map entry to.
     * @param entry The map entry to append to the string buffer.
     * @param done True if this is the end of the string, false otherwise.
     */
    private void append(StringBuffer buffer, Entry<String, Object> entry, boolean done) {
        buffer.append(entry.getKey() + "=" + entry.getValue());
        if (!done) {
            // With the default delimiter, {a=1, b=2} becomes "a=1: b=2".
            buffer.append(delimiter + " ");
        }
    }

    /**
     * Appends the given map value to the buffer.
     * 
     * @param buffer The string buffer to append the map value to.
     * @param value The map value to append to the string buffer.
     * @param done True if this is the end of the string, false otherwise.
     */
    private void append(StringBuffer buffer, Object value, boolean done) {
        buffer.append(value);
        if (!done) {
            buffer.append(delimiter + " ");
        }
    }
}
