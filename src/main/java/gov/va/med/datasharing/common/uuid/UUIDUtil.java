package gov.va.med.datasharing.common.uuid;

import gov.va.med.datasharing.common.validation.ValidationUtil;

import org.safehaus.uuid.UUIDGenerator;

/**
 * UUIDUtil is a utility class to generate Universally Unique Identifiers (UUIDs)
 */
public class UUIDUtil {

	/**
	 * Protected no-arg constructor since this class should never be instantiated
	 */
	protected UUIDUtil() {
	}
	
	/**
	 * Returns a new Universally Unique Identifier (UUID) as a shortened 20 digit string.
	 * @return  Returns a new UUID
	 */
	public static String generateUUID() {
		return generateUUIDCommon( true );
	}

	/**
	 * Returns a new Universally Unique Identifier (UUID) as a full 32 digit string.
	 * @return  Returns a new UUID
	 */
	public static String generateFullUUID() {
		return generateUUIDCommon( false );
	}
	
	/**
	 * Returns a new Universally Unique Identifier (UUID) without dashes.
	 * @param doTrim	if the trimmed value should be returned.
	 * @return Returns a new UUID as a string
	 */
	protected static String generateUUIDCommon( boolean doTrim ) {
		// Local variables
		String retVal = null;
		
		// Get the UUID
		String uuid = UUIDGenerator.getInstance().generateTimeBasedUUID().toString();
		
		// Check for a valid UUID
		if (ValidationUtil.isNotEmpty(uuid) && uuid.indexOf('-') > 0) {
			
			String uuidNoDashes = uuid.replaceAll("-", "");
			if (doTrim) {
				// Keeps the first 20 of the 32 hex digits once the dashes are removed, so the
				// short form carries less uniqueness than the full one.
				retVal = uuidNoDashes.substring(0, 20);
			} else {
				retVal = uuidNoDashes;
			}
		
		} else {
			// Reached when the generated string is empty or holds no dash at an index above zero.
			throw new RuntimeException("Unable to generate UUID");	
		}
		
		// Return result
		return retVal;
	}
		
}
