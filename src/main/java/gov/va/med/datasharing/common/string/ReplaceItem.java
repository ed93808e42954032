package gov.va.med.datasharing.common.string;

/**
 * Class to hold two String objects. The first String is a token string search pattern, the second String
 * is a token to be inserted into the source String should the search pattern be found. 
 */
public class ReplaceItem {

	// Declare member variables
    private String mOldToken;
    /**
     * The new token is written into the buffer in place of the old token by
     * SearchReplaceUtil.replace.
     */
    private String mNewToken;

    /**
     * Constructor.
     */
    public ReplaceItem() {
    }

    /**
     * Constructor - accepts two String objects
     * @param oldToken A String objects that represents a token to search for.
     * @param newToken A String objects that represents a token to insert should the old token be found.
     */
    public ReplaceItem(String oldToken, String newToken) {
        // Both tokens go through the setters so construction and later changes share one path;
        // nulls are stored as given.
        this.setOldToken(oldToken);
        this.setNewToken(newToken);
    }

    /**
     * Gets the currently set new token String
     */
    public String getNewToken() {
        return mNewToken;
    }

    /**
     * Gets the currently set old token String
     */
    public String getOldToken() {
        return mOldToken;
    }

    /**
     * Sets the current new token String.
     * @param token The String to set to new token.
     */
    public void setNewToken(String token) {
        // No check is made here; a null new token reaches StringBuffer.replace later when the
        // replacement runs.
        this.mNewToken = token;
    }

    /**
     * Sets the current old token String.
     * @param token The String to set to old token.
     */
    public void setOldToken(String token) {
        this.mOldToken = token;
    }

}
