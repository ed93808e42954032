/*
 * Checks Dumper's reflective text dump. A subclass's own fields print before those it inherits,
 * and nested arrays are expanded with their JVM class names. Empty strings and empty arrays dump
 * to nothing.
 */
package gov.va.med.datasharing.common.dumper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DumperTest {

    static class Base {
        private int id = 7;
    }

    static class Child extends Base {
        private String name = "n";
        private Object[] items = {"a", new int[] {1, 2}};
    }

    @Test
    public void dumpsOwnAndSuperclassFieldsAndNestedArrays() {
        // The expected text shows name and items before the inherited id, and arrays labelled
        // [Ljava.lang.Object; and [I.
        assertEquals("\nclass " + Child.class.getName() + "   {\n\tname=n,\n\n\titems=\nclass [Ljava.lang.Object; \n[a,\n"
                + "\nclass [I \n[1,\n2]\n]\n,\n\n\tid=7\n}\n", Dumper.dump(new Child()));
        // Both an empty string and a zero-length array produce empty text.
        assertEquals("", Dumper.dump(""));
        assertEquals("", Dumper.dump(new Object[0]));
        // Fields of JDK classes that java.base does not open are skipped; public ones are still read
        assertEquals("\nclass java.lang.Integer   {\n\tMIN_VALUE=-2147483648,\n\n\tMAX_VALUE=2147483647,\n\n\tTYPE=int"
                + ",\n\n\tSIZE=32,\n\n\tBYTES=4\n}\n", Dumper.dump(Integer.valueOf(5)));
    }
}
