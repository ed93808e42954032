/*
 * Checks the digits-only tests in NumericUtil, in plain and expression forms. Leading zeros are
 * accepted, any letter is rejected, and an empty string throws.
 */
package gov.va.med.datasharing.common.numeric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class NumericUtilTest {

    @Test
    public void digitsOnly() {
        assertTrue(NumericUtil.isNumeric("0123"));
        assertFalse(NumericUtil.isNumeric("12a"));
        assertTrue(NumericUtil.isNumericExp("0123"));
        assertFalse(NumericUtil.isNumericExp("a12"));
        try {
            // Empty input is an error with a fixed message rather than a false result.
            NumericUtil.isNumeric("");
            fail();
        } catch (IllegalArgumentException ex) {
            assertEquals("String cannot be empty!", ex.getMessage());
        }
    }
}
