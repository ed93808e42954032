package gov.va.med.datasharing.common.array;

import gov.va.med.datasharing.common.validation.ValidationUtil;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A utility class for array operations.
 * <p>
 * Title: ArrayUtils.java
 * </p>
 */
public class ArrayUtils {

    /**
     * Protected constructor.
     */
    protected ArrayUtils() {
        super();
    }

    /**
     * Concatenate the passed list of strings elements into a string.
     * 
     * @param concatArray The list of strings to concatenate.
     * @return The concatenated string of the passed list strings.
     */
    public static String concat(List<String> concatArray) {
        // A null or empty list returns "" instead of throwing.
        if (ValidationUtil.isEmpty(concatArray)) {
            return "";
        }

        StringBuffer strBuffer = new StringBuffer();
        for (String str : concatArray) {
            strBuffer.append(str);
        }

        return strBuffer.toString();
    }

    /**
     * Removes the empty elements from the passed list.
     * 
     * @param c The list to remove the empty elements of.
     * @return A new list without any empty elements.
     */
    public static List<?> removeEmpty(List<?> c) {
        if (ValidationUtil.isNotEmpty(c)) {
            // Nested lists are flattened into one level, and the empty elements are dropped at
            // every depth.
            ArrayList cleanList = new ArrayList();

            for (Object resultElement : c) {
                if (List.class.isInstance(resultElement)) {
                    List elements = removeEmpty((List<?>) resultElement);
                    if (ValidationUtil.isNotEmpty(elements)) {
                        cleanList.addAll(elements);
                    }
                } else {
                    if (ValidationUtil.isNotEmpty(resultElement)) {
                        cleanList.add(resultElement);
                    }
                }
            }

            return cleanList;
        }
        // A null or empty input is returned as it is, not copied.
        return c;
    }

    /**
     * Automatically create the passed list if it is empty. Simplifies adding type cast the element
     * if necessary. Not intended for bulk processing due to localized creation overhead.
     * 
     * @param c The list to add to.
     * @param e The element to add to the list.
     * @return The updated array.
     */
    public static <T> List<T> safeAdd(List<T> c, T e) {
        List<T> arrayList = c;
        if (ValidationUtil.isEmpty(c)) {
            // An empty list passed in is replaced, not added to, so callers must use the returned
            // list.
            arrayList = new ArrayList();
        }

        arrayList.add(e);
        return arrayList;
    }

    /**
     * Return the size of the passed list of strings.
     * 
     * @param stringArray The list of string to compute the size of.
     * @return The the total size of the passed list of strings.
     */
    public static int sizeOf(List<String> stringArray) {
        int arraySize = 0;

        if (ValidationUtil.isEmpty(stringArray)) {
            return arraySize;
        }

        for (String str : stringArray) {
            // A null element throws NullPointerException.
            arraySize += str.length();
        }

        return arraySize;
    }

    /**
     * Return an array containing the elements of the passed collection. The runtime type of the
     * returned array is that of the first element of the collection.
     * <p>
     * Collection.toArray() always returns an Object[]. If one wants to produce a Membership[]
     * instead, one would normally do:
     * 
     * <pre>
     *  Membership&lt;Membership&gt; membership =
     *  (Membership[]) c.toArray(new Membership[0]);
     * </pre>
     * 
     * This allocates an empty array at runtime in order to convey the desired type. Before this
     * utility was available, developers almost invariably allocated an array of the correct size
     * (the same size as the collection). This variant serves no real purpose and in fact makes the
     * program run slower (because allocating an array is so slow on most VMs) Therefore it is
     * recommended that one uses the preferable variant:
     * 
     * <pre>
     *  Membership&lt;Membership&gt; membership =
     *  (Membership[]) c.toArray(new Membership[c.size()]);
     * </pre>
     * 
     * @param c The collection to convert to an array.
     * @return The newly allocated array containing list elements, or null if the collection is
     *         null or empty.
     */
    public static <T, E extends T> T[] toArray(Collection<E> c) {
        if (c != null && c.size() > 0) {
            // The array takes the closest class that every non-null element is an instance of, or
            // Object when all are null.
            Class<?> componentType = null;
            for (E element : c) {
                if (componentType == null && element != null) {
                    componentType = element.getClass();
                }
                while (element != null && !componentType.isInstance(element)) {
                    componentType = componentType.getSuperclass();
                }
            }
            // The array is sized exactly, so toArray fills it in place and returns it.
            return c.toArray((E[]) Array.newInstance(componentType == null ? Object.class : componentType, c.size()));
        } else {
            // Returns null rather than an empty array, so callers must check for null.
            return null;
        }
    }

    /**
     * Return an array containing the elements of the passed collection. The runtime type of the
     * returned array is the passed component type.
     * <p>
     * Collection.toArray() always returns an Object[]. If one wants to produce a Membership[]
     * instead, one would normally do:
     * 
     * <pre>
     *  Membership&lt;Membership&gt; membership =
     *  (Membership[]) c.toArray(new Membership[0]);
     * </pre>
     * 
     * This allocates an empty array at runtime in order to convey the desired type. Before this
     * utility was available, developers almost invariably allocated an array of the correct size
     * (the same size as the collection). This variant serves no real purpose and in fact makes the
     * program run slower (because allocating an array is so slow on most VMs) Therefore it is
     * recommended that one uses the preferable variant:
     * 
     * <pre>
     *  Membership&lt;Membership&gt; membership =
     *  (Membership[]) c.toArray(new Membership[c.size()]);
     * </pre>
     * 
     * @param c The collection to convert to an array.
     * @param componentType The component type of the returned array.
     * @return The newly allocated array containing list elements, or null if the collection is
     *         null or empty.
     */
    public static <T, E extends T> T[] toArray(Collection<E> c, Class<T> componentType) {
        if (c != null && c.size() > 0) {
            return c.toArray((T[]) Array.newInstance(componentType, c.size()));
        } else {
            return null;
        }
    }

}
