/*
 * Measures how long RandomRangeRateRegulator.block pauses, both with a 100 to 150 ms range and
 * with a zero maximum.
 */
package gov.va.med.datasharing.common.regulator;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class RandomRangeRateRegulatorTest {

    @Test
    public void pausesWithinItsRange() {
        RandomRangeRateRegulator regulator = new RandomRangeRateRegulator();
        regulator.setMinWait(100);
        regulator.setMaxWait(150);
        long start = System.nanoTime();
        regulator.block();
        long elapsed = (System.nanoTime() - start) / 1000000;
        // The 95 ms floor allows 5 ms below the minimum for clock granularity. The 2000 ms ceiling
        // allows for a slow build machine.
        assertTrue(elapsed + " ms", elapsed >= 95 && elapsed < 2000);

        // With the maximum at zero, block is expected to return almost at once.
        regulator.setMaxWait(0);
        start = System.nanoTime();
        regulator.block();
        assertTrue((System.nanoTime() - start) / 1000000 < 90);
    }
}
