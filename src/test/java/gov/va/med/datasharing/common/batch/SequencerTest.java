/*
 * Checks when Sequencer reports a complete run of message numbers from 1 up to the one flagged
 * last.
 */
package gov.va.med.datasharing.common.batch;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SequencerTest {

    @Test
    public void completeOnlyWhenEveryNumberUpToTheLastHasCome() {
        Sequencer sequencer = new Sequencer();
        // 3 arrives first, flagged last, but 1 and 2 are still missing, so only the arrival of 2
        // completes the run.
        assertFalse(sequencer.addSequence(3, true));
        assertFalse(sequencer.addSequence(1, false));
        assertTrue(sequencer.addSequence(2, false));

        Sequencer gap = new Sequencer();
        gap.addSequence(1, false);
        assertFalse(gap.addSequence(3, true));

        // The last message delivered twice sums to 1 + 2 + 3 although 1 and 2 are missing
        Sequencer duplicate = new Sequencer();
        duplicate.addSequence(3, true);
        assertFalse(duplicate.addSequence(3, true));

        assertTrue(new Sequencer().addSequence(1, true));
        // With no message added nothing is complete.
        assertFalse(new Sequencer().isSequenceComplete());
    }
}
