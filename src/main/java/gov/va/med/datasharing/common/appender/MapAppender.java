package gov.va.med.datasharing.common.appender;

import java.util.List;
import java.util.Map;

/**
 * Generic Map appender which formats the given map into a string value for a calling supplied
 * Appender implementation.
 * <p>
 * Title: MapAppender.java
 * </p>
 */
public class MapAppender extends AbstractAppender<String> {

    /**
     * One formatter per appender, so names set here apply to every map appended afterwards.
     */
    private final MapFormatter formatter = new MapFormatter();

    /**
     * Sets the names to extract from the map object.
     * 
     * @param names A list of names to extract from the map.
     */
    public void setNames(List<String> names) {
        formatter.setNames(names);
    }

    /**
     * Append the passed map to the internal string (internal appender) and delegate the call to the
     * internal appender.
     * 
     * @param map The map to append.
     * @throws AppenderException Thrown if the internal appender fails to append the string.
     */
    public void append(Map<String, Object> map) throws AppenderException {
        // Overloads append(String) instead of overriding it; the formatted map goes straight to
        // the delegate.
        appender.append(formatter.format(map));
    }

    /**
     * Append the passed map and given string to the internal string (internal appender) and
     * delegate the call to the internal appender.
     * 
     * @param map The map to append.
     * @param msg The additional string to append.
     * @throws AppenderException Thrown if the internal appender fails to append the string.
     */
    public void append(Map<String, Object> map, String msg) throws AppenderException {
        // Example: a map formatted as "a=1: b=2" with msg "done" becomes "a=1: b=2: done".
        appender.append(formatter.format(map) + ": " + msg);
    }

}
