/*
 * Checks that UUIDUtil returns lowercase hex ids, 20 characters from generateUUID and 32 from
 * generateFullUUID, and that two calls in a row differ.
 */
package gov.va.med.datasharing.common.uuid;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UUIDUtilTest {

    @Test
    public void shortAndFullHexIdsAreUnique() {
        String id = UUIDUtil.generateUUID();
        String full = UUIDUtil.generateFullUUID();
        assertTrue(id, id.matches("[0-9a-f]{20}"));
        assertTrue(full, full.matches("[0-9a-f]{32}"));
        // One repeat comparison is only a smoke check of uniqueness.
        assertNotEquals(id, UUIDUtil.generateUUID());
        assertNotEquals(full, UUIDUtil.generateFullUUID());
    }
}
