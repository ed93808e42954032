package gov.va.med.datasharing.common.validation;

/**
 * Assertions on arguments; a failed assertion throws IllegalArgumentException with the given
 * message.
 */
public class Assert {

    /**
     * Protected constructor; the methods are static.
     */
    protected Assert() {
        super();
    }

    /**
     * Fails if the value is empty as ValidationUtil.isEmpty tells.
     * 
     * @param value The value to check.
     * @param message The message of the failure.
     */
    public static void assertNotEmpty(Object value, String message) {
        // A whitespace-only string passes, since only length 0 counts as empty.
        assertTrue(ValidationUtil.isNotEmpty(value), message);
    }

    /**
     * Fails if the value is not an instance of the given type.
     * 
     * @param value The value to check.
     * @param type The type the value must have.
     * @param message The message of the failure.
     */
    public static void assertInstance(Object value, Class<?> type, String message) {
        // A null value always fails, because isInstance(null) is false.
        assertTrue(type.isInstance(value), message);
    }

    /**
     * Fails if the condition is false.
     * 
     * @param condition The condition to check.
     * @param message The message of the failure.
     */
    public static void assertTrue(boolean condition, String message) {
        // Every assertion here ends in this check, so all failures are IllegalArgumentException
        // with the caller's message.
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
