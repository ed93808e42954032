/*
 * Checks ArgParser against the spec pn:qa:v, where p takes an integer, q ASCII letters and v no
 * value, as the accepted and refused cases show.
 */
package gov.va.med.datasharing.common.args;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ArgParserTest {

    @Test
    public void optionsValuesAndArgsAreSplit() {
        ArgParser parser = ArgParser.getInstance(new String[] {"upload", "-p5", "-qabc", "-v", "event1"}, "pn:qa:v");
        // Values are attached to their option letter, as in -p5, and non-option words keep their
        // order in getArgs.
        assertArrayEquals(new String[] {"upload", "event1"}, parser.getArgs());
        assertEquals("5", parser.getOptionValue("p"));
        assertEquals("abc", parser.getOptionValue("q"));
        assertTrue(parser.hasOption("v"));
        assertNull(parser.getOptionValue("v"));
    }

    @Test
    public void wrongValuesAndUnknownOptionsAreRefused() {
        String[][] refused = {{"-pabc"}, {"-q1"}, {"-vx"}, {"-z"}};
        String[] messages = {"Option p value must be an integer.", "Option q value must be an ascii character.",
            "Option v does not support a value", "Invalid option: z must be one of 'pqv'"};
        // Each refused argument list must throw with the message at the same index.
        for (int i = 0; i < refused.length; i++) {
            try {
                ArgParser.getInstance(refused[i], "pn:qa:v");
                fail(refused[i][0]);
            } catch (RuntimeException ex) {
                assertEquals(messages[i], ex.getMessage());
            }
        }
    }
}
