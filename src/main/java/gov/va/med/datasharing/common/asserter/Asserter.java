package gov.va.med.datasharing.common.asserter;

/**
 * A simple interface to be used as a callback listener.
 * 
 * @param <V>
 *            Type to be asserted.
 * 
 * @see gov.va.med.datasharing.common.validation.Assert
 */
public interface Asserter<V>
{
	// ~ Methods =============================================================================================================================================

	/**
	 * Asserts the value to be true based on the asserters logic.
	 * 
	 * @param v
	 *            Value to be tested.
	 */
	public void assertTrue(V v);

	/**
	 * Asserts the value to be false based on the asserters logic.
	 * 
	 * @param v
	 *            Value to be tested.
	 */
	public void assertFalse(V v);

}
