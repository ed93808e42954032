/*
 * Checks the ArrayUtils helpers on small lists: flattening with removal of empty values, typed
 * array creation, concatenation and size sums.
 */
package gov.va.med.datasharing.common.array;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class ArrayUtilsTest {

    @Test
    public void removeEmptyFlattensNestedLists() {
        List<Object> nested = Arrays.<Object>asList("b", "", new ArrayList<Object>(), Arrays.asList(" ", null));
        // Nulls, empty strings, empty arrays and empty lists are dropped and nested lists
        // flattened in place, but a single space stays, giving a, b and a space.
        List<?> clean = ArrayUtils.removeEmpty(Arrays.<Object>asList("a", null, new String[0], nested));
        assertEquals(Arrays.asList("a", "b", " "), clean);
    }

    @Test
    public void toArrayTakesTheComponentType() {
        Object[] strings = ArrayUtils.toArray(Arrays.asList("a", "b"));
        assertEquals(String[].class, strings.getClass());
        CharSequence[] chars = ArrayUtils.toArray(Arrays.asList("a"), CharSequence.class);
        assertEquals(CharSequence[].class, chars.getClass());
        // An empty list yields null, not an empty array.
        assertNull(ArrayUtils.toArray(Collections.<String>emptyList()));
        // Mixed subclasses share their closest common class; null elements are skipped in finding it
        Number[] numbers = ArrayUtils.toArray(Arrays.<Number>asList(1, 2L));
        assertArrayEquals(new Number[] {1, 2L}, numbers);
        assertEquals(Number[].class, numbers.getClass());
        assertEquals(String[].class, ArrayUtils.toArray(Arrays.asList(null, "x")).getClass());
    }

    @Test
    public void concatSizeOfAndSafeAdd() {
        // concat joins with no separator and treats null as empty; sizeOf sums string lengths, 2 +
        // 1 = 3; safeAdd makes a new collection when given null.
        assertEquals("ab", ArrayUtils.concat(Arrays.asList("a", "b")));
        assertEquals("", ArrayUtils.concat(null));
        assertEquals(3, ArrayUtils.sizeOf(Arrays.asList("ab", "c")));
        assertArrayEquals(new Object[] {"x"}, ArrayUtils.safeAdd(null, "x").toArray());
    }
}
