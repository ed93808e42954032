package gov.va.med.datasharing.common.deleter;

/**
 *
 * Generic Deleter Interface. Single method should be implemented by any class that
 * deletes data objects.
 * 
 * @param <R>       The delete result type.
 */
public interface Deleter<R>
{
	/**
	 * 
	 * Invoke the action to delete the data. See particular implementing class for additional details.
	 *
	 * @return	Return the instance of R. Might return null. Some implementations might return
	 * the object that was deleted.
	 * 
	 * @throws DeleterException if unable to delete
	 */
	public R delete() throws DeleterException;
}
