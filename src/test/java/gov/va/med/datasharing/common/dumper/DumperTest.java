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
        assertEquals("\nclass " + Child.class.getName() + "   {\n\tname=n\n\titems=\nclass [Ljava.lang.Object; \n[a,\n"
                + "\nclass [I \n[1,\n2]\n]\n\n\tid=7\n}\n", Dumper.dump(new Child()));
        assertEquals("", Dumper.dump(""));
        assertEquals("", Dumper.dump(new Object[0]));
    }
}
