/*
 * Checks ExceptionTypeLookupMap, which maps exception class names to error codes found along a
 * cause chain and maps codes back to class names. Also checks StackTraceUtil's helpers for walking
 * nested throwables.
 */
package gov.va.med.datasharing.common.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

public class ExceptionsTest {

    /**
     * Builds a lookup from alternating class-name and code arguments. LinkedHashMap keeps the
     * entries in argument order, and an odd argument count would run past the end of the array.
     */
    private static ExceptionTypeLookupMap lookup(String... classesAndCodes) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        for (int i = 0; i < classesAndCodes.length; i += 2) {
            map.put(classesAndCodes[i], classesAndCodes[i + 1]);
        }
        return new ExceptionTypeLookupMap(map);
    }

    @Test
    public void codeAndTextAreFoundThroughNestedCauses() {
        ExceptionTypeLookupMap map = lookup(ApplicationRuntimeException.class.getName(), "100", "java.lang.Exception", "900");
        Exception nested = new IllegalStateException("outer", new ApplicationRuntimeException("app failed", "123"));
        // The outer IllegalStateException is itself an Exception, which maps to 900. Even so, the
        // application exception found deeper in the cause chain is expected to win with code 100.
        assertEquals("100", map.getErrorCode(nested));
        // The error text comes from that same matched application exception, not from the outer
        // wrapper.
        assertEquals("app failed", map.getErrorText(nested));
        assertEquals(ApplicationRuntimeException.class.getName(), map.getClassnameFromCode("100"));

        Exception generic = new RuntimeException("top", new IOException("disk full"));
        // With no application exception in the chain, the generic Exception entry gives 900, and
        // the text is taken from the IOException cause.
        assertEquals("900", map.getErrorCode(generic));
        assertEquals("disk full", map.getErrorText(generic));
        // When no mapped class matches, the code is an empty string rather than null.
        assertEquals("", lookup("java.io.IOException", "1").getErrorCode(new IllegalStateException()));

        try {
            // A mapped class name that cannot be loaded surfaces as a RuntimeException caused by
            // ClassNotFoundException, raised when a lookup is performed.
            lookup("no.such.Exception", "1").getErrorCode(generic);
            fail();
        } catch (RuntimeException ex) {
            assertTrue(ex.getCause() instanceof ClassNotFoundException);
        }
    }

    @Test
    public void stackTraceUtilReadsNestedThrowables() throws Exception {
        IOException cause = new IOException("disk full");
        Exception top = new RuntimeException("top", cause);
        // Each level of the chain gives one line in the form class: message, outermost first.
        assertEquals("java.lang.RuntimeException: top\njava.io.IOException: disk full\n", StackTraceUtil.getNestedMessages(top));
        assertSame(cause, StackTraceUtil.getNestedThrowable(top, IOException.class));
        assertSame(cause, StackTraceUtil.getNestedThrowable(top, "java.io.IOException"));
        // A class absent from the chain gives null, but an unloadable name throws
        // ClassNotFoundException directly.
        assertNull(StackTraceUtil.getNestedThrowable(top, "java.sql.SQLException"));
        // The method name is expected to match the method in which the throwable was created.
        assertEquals("stackTraceUtilReadsNestedThrowables", StackTraceUtil.getMethodName(top));
        try {
            StackTraceUtil.getNestedThrowable(top, "no.such.Exception");
            fail();
        } catch (ClassNotFoundException expected) {
        }
    }
}
