/*
 * Covers the string helpers: token insertion and replacement in SearchReplaceUtil, and the joined
 * list and array output of PrintUtil written to an in-memory PrintStream.
 */
package gov.va.med.datasharing.common.string;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class StringUtilitiesTest {

    @Test
    public void tokensAreInsertedAndReplaced() {
        // The flag selects case-sensitive matching. True finds only the capital B at index 4, and
        // false finds the lowercase b at index 1. X goes right after that first match.
        assertEquals("abcABXC", SearchReplaceUtil.insertString("abcABC", "B", "X", true));
        assertEquals("abXcABC", SearchReplaceUtil.insertString("abcABC", "B", "X", false));
        // When nothing matches, the input comes back unchanged.
        assertEquals("abc", SearchReplaceUtil.insertString("abc", "z", "X", false));
        // Only the first occurrence is replaced, so the second dash stays.
        assertEquals("a+b-c", SearchReplaceUtil.replaceString("a-b-c", "-", "+", true));
        // With the flag false, HELLO matches Hello.
        assertEquals("bye world", SearchReplaceUtil.replaceString("Hello world", "HELLO", "bye", false));
        // In this input the built-in map escapes only the double quotes and leaves the angle
        // brackets as they are.
        assertEquals("<a>&quot;x&quot;</a>", SearchReplaceUtil.replaceFromMap("<a>\"x\"</a>"));
        // A token that ends the buffer is replaced too
        assertEquals("x=1,y=2,", SearchReplaceUtil.replace("x=1;y=2;", Collections.singletonMap("=", new ReplaceItem(";", ","))));
        // Adjacent tokens are each replaced
        assertEquals("a,,b", SearchReplaceUtil.replace("a;;b", Collections.singletonMap(";", new ReplaceItem(";", ","))));
    }

    @Test
    public void listsArePrintedJoined() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream ps = new PrintStream(out, true);
        PrintUtil.print(ps, Arrays.asList("a", "b"));
        PrintUtil.println(ps, Collections.enumeration(Arrays.asList("c", "d")));
        PrintUtil.print(ps, new Object[] {"e", null});
        PrintUtil.println(ps, new Object[] {"f", "g"});
        // Lists and enumerations are joined with ", ", and an array passed to print is joined the
        // same way, with null printed as "null". println with an array writes each element on its
        // own line, giving "f\ng\n".
        assertEquals("a, bc, d\ne, nullf\ng\n", out.toString());
    }
}
