package gov.va.med.datasharing.common.numeric;

import gov.va.med.datasharing.common.validation.Assert;

/**
 * Utility class for numeric oriented routines.
 */
public class NumericUtil
{

    /**
     * Protected constructor; the routines are static.
     */
    protected NumericUtil()
    {
       super( );
    }

    /**
     * Returns true if the string contains only digits. Returns false
     * otherwise.
     * 
     * @param s the String to evaluate
     * @return true if s only contains digits.
     */
    public static boolean isNumeric( final String s )
    {
       Assert.assertNotEmpty( s, "String cannot be empty!" );

       // digits starts at 1 for a non-empty string so the loop runs, and the loop stops at the
       // first non-digit. For "12a", the result is false. Character.isDigit also accepts non-ASCII
       // Unicode digits.
       int i=0, n=s.length(), digits=(n>0)?1:0;
       for( ;
           (i<n) && (digits != 0);
           digits=(Character.isDigit(s.charAt(i)))?1:0, i++ );

       return( digits != 0 );
    }

    /**
     * Returns true if the string contains only digits, checked with a regular
     * expression.
     */
    public static boolean isNumericExp( final String s )
    {
       Assert.assertNotEmpty( s, "String cannot be empty!" );
       // matches requires the whole string to match, and only ASCII 0-9 counts. This can differ
       // from isNumeric.
       return( s.matches( "[0-9]+" ) );
    }
}
