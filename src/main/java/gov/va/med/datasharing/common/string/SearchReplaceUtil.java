package gov.va.med.datasharing.common.string;

import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for searching for and replacing or inserting String tokens
 */
public class SearchReplaceUtil {

    /**
     * This method will take a String to search through, a seek string to look for,
     * and then inserts a new String after the seek string is found.  Note that this method
     * will work with one seek string and string to insert.  If you want to use more than 
     * one set, then use the replace() method.
     * @param s The String to search through
     * @param stringToLookFor The sub-string to look for
     * @param stringToInsert The sub-string to insert after the look for string
     * @param caseSensitive Boolean to tell if we should care about the case vs use just lower case
     * @return Returns the new string with stringToInsert added in.
     */
    public static String insertString(String s, String stringToLookFor, String stringToInsert, boolean caseSensitive) {
        // set the index found value
        int foundIdx = -1;
        
        // if case sensitive, just do as is, else transform to lower case
        if (caseSensitive) {
            foundIdx = s.indexOf(stringToLookFor);                    
        } else {
            // Only the match position is taken from the lowercased copies; the returned text keeps
            // the caller's original case.
            foundIdx = s.toLowerCase().indexOf(stringToLookFor.toLowerCase());            
        }

        // if we found it use string buffer to insert, else pass back the String as is
        if (foundIdx > -1) {
            StringBuffer sb = new StringBuffer(s);
            // Inserts right after the first match only. Example: "abcabc", look for "b", insert
            // "X" gives "abXcabc".
            sb.insert(foundIdx + stringToLookFor.length(), stringToInsert);
            return sb.toString();
        } else {
            return s;    
        }
    }
    
    
    /**
     * This method will take a String to search through, a seek string to look for, a string to replace
     * the string we are looking for with.  Note that this method will work with one seek string and 
     * string to replace.  If you want to use more than one set, then use the replace() method.
     * @param s The String to search through
     * @param stringToLookFor The sub-string to look for
     * @param stringToReplace The sub-string to replace the look for string
     * @param caseSensitive Boolean to tell if we should care about the case vs use just lower case
     * @return Returns the new string with stringToReplace in place of the look for string.
     */
    public static String replaceString(String s, String stringToLookFor, String stringToReplace, boolean caseSensitive) {
        // set the index found value
        int foundIdx = -1;
        
        // if case sensitive, just do as is, else transform to lower case
        if (caseSensitive) {
            foundIdx = s.indexOf(stringToLookFor);                    
        } else {
            foundIdx = s.toLowerCase().indexOf(stringToLookFor.toLowerCase());            
        }

        // if we found it use string buffer to replace, else pass back the String as is
        if (foundIdx > -1) {
            StringBuffer sb = new StringBuffer(s);
            // Only the first occurrence is replaced. Example: "a-b-c", look for "-", replace with
            // "+" gives "a+b-c".
            sb.replace(foundIdx, foundIdx + stringToLookFor.length(), stringToReplace);
            return sb.toString();
        } else {
            return s;    
        }
    }    
    
    
    /**
     * Util to do a String replacement.
     *
     * @param inString    a String to check for tokens to replace
     * @param replaceMap  A map of the search and replace items
     * @return            the replaced string
     */
    public static String replace(String inString, Map<String, ReplaceItem> replaceMap){
        // Create a string buffer holding the input string
        StringBuffer buffer = new StringBuffer(inString);
        
        // Iterate over the items in the replace map
        for (Map.Entry<String, ReplaceItem> entry : replaceMap.entrySet()) {
            // Get the replace item in the current iteration
            String search = entry.getKey();
            // Map order decides which search runs first, and each search sees the buffer as
            // already changed by earlier entries.
            ReplaceItem item = entry.getValue();
        	// Replacement
            replace(buffer, search, item );
        }
        return buffer.toString();
    }

    /**
     * This util will do the replace.  Note that the StringBuffer will be changed so no return is done.
     * @param buffer StringBuffer to check tokens for
     * @param search String to search for
     * @param item ReplaceItem contains the old and new tokens to be inserted
     */
    public static void replace(StringBuffer buffer, String search, ReplaceItem item) {
        // Define replace index
        int idx = 0;

        // If there is anything in the string to search then process tokens
        while ( (idx = buffer.indexOf(search, idx)) >= 0) {
            // Look for token of interest
            String oldToken = item.getOldToken();

            // Get the begin and end index
            int begIdx = buffer.indexOf(oldToken, idx);
            // The old token is looked for from the search match onward, so the token replaced may
            // lie inside or after the search text.
            int endIdx = begIdx + oldToken.length();

            // Return when the old token is not found; the string buffer has already been changed
            if (begIdx < 0 || endIdx > buffer.length())
            	return;

            // Otherwise replace token of interest
            buffer = buffer.replace(begIdx, endIdx, item.getNewToken());

            // Search on after the new token
            idx = begIdx + item.getNewToken().length();
        }
    }

    /**
     * Replaces double quotes next to tag brackets with &amp;quot;.
     * @deprecated
     */
    @Deprecated
    public static String replaceFromMap(String inString){
    	Map<String, ReplaceItem> map = new HashMap<String, ReplaceItem>();
    	// Both entries replace a quote located through its neighbouring bracket, within the same
    	// buffer.
    	map.put(">\"", new ReplaceItem( "\"", "&quot;") );
    	map.put("\"<", new ReplaceItem( "\"", "&quot;") );
    	return replace(inString, map);
    }

}
