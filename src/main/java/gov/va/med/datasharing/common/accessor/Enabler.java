package gov.va.med.datasharing.common.accessor;

/**
 * Simple interface for enabling or disabling functionality.
 * <p>
 * Title: Enabler.java
 * </p>
 */
public interface Enabler {

    /**
     * Enable or disable mechanism.
     * 
     * @param enable The enabled or disabled state to set.
     */
    public void setEnable(boolean enable);

    /**
     * Returns current enabled state.
     * 
     * @return True if the mechanism is set to enable. False otherwise.
     */
    public boolean isEnabled();
}
