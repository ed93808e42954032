package gov.va.med.datasharing.common.regulator;

/**
 * Interface used to regulate rates by blocking the thread of execution.
 * 
 */
public interface BlockingRateRegulator {

	/**
	 * Block (pause) the the thread of execution.
	 * 
	 */
	public void block();
}
