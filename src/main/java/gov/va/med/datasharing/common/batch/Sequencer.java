package gov.va.med.datasharing.common.batch;

import gov.va.med.datasharing.common.validation.ValidationUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Collects message sequence numbers and reports when every number from 1 up to the one flagged as
 * last has arrived, in any order.
 */
public class Sequencer implements Serializable
{
	// ~ Static fields/initializers ==========================================================================================================================

	private static final long serialVersionUID = -5328912000921105413L;

	/**
	 * Method that determines if a given sequence is complete.
	 * 
	 * @param lastSequenceNumber
	 *            the last sequence number
	 * @param sequences
	 *            the given list of sequence integers.
	 * 
	 * @return true if sequence is complete, false otherwise.
	 */
	public static boolean isSequenceComplete(Integer lastSequenceNumber,
		List<Integer> sequences)
	{
		// check if the sequence is empty.
		if (ValidationUtil.isEmpty(sequences) || ValidationUtil.isEmpty(lastSequenceNumber))
			return false;

		// if the last sequence number is one then the sequence is complete.
		if (lastSequenceNumber == 1)
			return true;

		// otherwise check summation of sequence.
		int totalMessageSequence = 0;
		// The sum of all received numbers, nulls skipped, is compared below with 1+2+...+last. A
		// duplicate or a number past the last makes the totals differ. For example, with last 3,
		// receiving 1,2,3 gives 6 = 6 and is complete, while 1,2,2,3 gives 8 and is not.
		for (Integer sequenceNumber : sequences)
		{
			if (ValidationUtil.isNotEmpty(sequenceNumber))
				totalMessageSequence += sequenceNumber.intValue();
		}

		// summation of sequences up to last sequence number; each of them must have come.
		int serialSequence = 0;
		for (int i = 1; i <= lastSequenceNumber.intValue(); i++)
		{
			if (!sequences.contains(i))
				return false;
			serialSequence += i;
		}

		// determine if sequence is complete.
		if (totalMessageSequence == serialSequence)
			return true;

		return false;
	}

	// ~ Instance fields =====================================================================================================================================

	private final List<Integer> sequences;

	/**
	 * Stays null until a message is added with isLastMessage set, so completion is false until the
	 * last message has been seen.
	 */
	private Integer lastSequenceNumber;

	// ~ Constructors ========================================================================================================================================

	/**
	 * Constructs a sequencer instance with no sequences.
	 */
	public Sequencer()
	{
		sequences = new ArrayList<Integer>();
	}

	// ~ Methods =============================================================================================================================================

	/**
	 * Adds sequences to the list.
	 * 
	 * @param sequence
	 *            the sequence to be added.
	 * @param isLastMessage
	 *            set to true if it is the last message.
	 * 
	 * @return true if the sequence is complete, false otherwise.
	 */
	public final boolean addSequence(Integer sequence, boolean isLastMessage)
	{
		sequences.add(sequence);

		// record the last sequence number.
		if (isLastMessage)
			lastSequenceNumber = sequence;

		// Completion is checked again on every add, so it turns true on whichever add fills the
		// final gap.
		return isSequenceComplete();
	}

	/**
	 * Method to determine if sequence is complete. Must be called once all the messages are loaded into the sequencer.
	 * 
	 * @return true if sequence is complete, false otherwise.
	 */
	public final boolean isSequenceComplete()
	{
		return isSequenceComplete(lastSequenceNumber, sequences);
	}

}
