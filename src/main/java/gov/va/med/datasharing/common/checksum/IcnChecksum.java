package gov.va.med.datasharing.common.checksum;

/**
 * This class implements the algorithm used to calculate the checksum on a 
 * VA Identity Control Number (ICN).
 */
public class IcnChecksum {
	
	/**
	 * Add a checksum to the end of the base ICN passed in.
	 * If the ICN already has a checksum attached, then the ICN is returned 
	 * as passed.  If not, then a string is returned that includes the 
	 * orignal ICN (as tendered) with the generated checksum appended.
	 * @param icn - base ICN without a checksum attached.
	 * @return ICN with appended checksum or the ICN unchanged if it already 
	 * has a checksum appended. 
	 */
	public static String addChecksumToIcn(String icn){
		// Digits, "V", then exactly six digits is taken as already checksummed; six is the length
		// generateIcnChecksum returns.
		if ( icn.matches("[0-9]+V[0-9]{6}")){
			return icn;
		} else {
			// Anything else is treated as a base, so a malformed suffix and its "V" feed into the
			// checksum.
			return icn+"V"+generateIcnChecksum(icn);
		}
	}
	
	/**
	 * Generate an ICN checksum to append to the base ICN.
	 * @param base - Base ICN without a checksum on the end.
	 * @return checksum for the ICN passed in.
	 */
	public static String generateIcnChecksum(String base){
		
		StringBuffer out = new StringBuffer();		
		StringBuffer buf = new StringBuffer(base);
		// map[0] is never written and stays 0; map[j+1] carries position j's result into position
		// j+1.
		int [] map = {0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0}; 

		// Zero-pads on the left to 16, e.g. "123" becomes "0000000000000123". Longer input is
		// kept, but only its first 16 characters are read.
		while( buf.length() < 16){
			buf.insert(0, "0");
		}
		
		// One table and one output digit per pass, so the result is always six digits; each pass
		// restarts from map[0], independent of the previous one.
		for (int i=0; i<6; i++){
			for (int j=0; j<16; j++){
				String s = buf.substring(j, j+1);
				int n;
				try {
					n = Integer.parseInt(s);
				} catch ( NumberFormatException e){
					// A non-digit character, such as "V", counts as 0.
					n =0;
				}
				int sum = (n+map[j])%10;
				map[j+1] = TABLE[i][sum][j];
			}
			out.append(map[16]);
		}
		return out.toString();
	}
	
	/*
	 * Logic used to map an ICN to it's checksum.
	 * 6 tables (one per checksum digit) of 10 rows with 16 elements in each.
	 */
	private static final int[][][] TABLE ={
			{	
				{ 4,9,7,4,4,4,4,0,9,9,7,7,8,4,6,8},
				{ 5,0,6,5,1,1,2,3,6,5,3,5,7,6,5,5},
				{ 9,4,2,0,3,7,5,1,7,1,0,9,0,3,2,2},
				{ 3,2,1,7,7,0,6,9,2,4,1,1,3,8,1,0},
				{ 2,3,3,9,5,9,9,2,3,8,6,0,1,9,8,1},
				{ 1,6,8,2,0,6,1,7,4,3,5,4,4,2,3,3},
				{ 7,8,9,1,2,2,0,8,1,6,8,6,9,0,0,4},
				{ 6,7,0,8,8,8,3,4,5,2,4,3,5,1,4,6},
				{ 0,1,5,6,6,3,8,5,0,0,9,2,2,5,9,7},
				{ 8,5,4,3,9,5,7,6,8,7,2,8,6,7,7,9}
			},
			{	
				{ 4,7,3,4,6,0,0,1,2,9,5,6,2,6,1,1},
				{ 0,1,9,2,2,6,4,7,9,8,4,9,7,8,0,7},
				{ 2,6,4,8,9,2,8,6,7,0,9,3,5,0,8,4},
				{ 8,0,5,1,3,8,2,3,4,1,0,0,9,1,3,0},
				{ 5,3,7,0,7,9,9,9,6,2,1,2,8,9,4,8},
				{ 1,9,8,5,1,5,1,0,5,7,2,8,6,7,7,9},
				{ 9,5,1,9,5,4,6,5,0,6,3,4,1,3,9,2},
				{ 3,4,0,3,8,1,3,4,8,5,6,5,4,2,5,5},
				{ 7,2,6,6,0,3,7,8,1,4,7,1,0,4,6,3},
				{ 6,8,2,7,4,7,5,2,3,3,8,7,3,5,2,6}
			},
			{	
				{ 8,5,2,3,2,7,3,4,6,3,6,1,6,4,5,0},
				{ 9,7,3,9,9,6,0,7,5,9,4,5,1,8,6,2},
				{ 1,4,4,5,0,0,4,2,2,6,1,2,8,9,8,6},
				{ 4,1,0,6,3,3,7,6,8,8,3,8,3,1,1,4},
				{ 0,0,9,0,5,1,5,3,4,0,5,7,7,2,9,3},
				{ 3,6,6,2,6,4,6,8,7,1,7,4,2,7,7,9},
				{ 5,8,1,4,7,2,8,0,1,7,2,3,0,0,4,8},
				{ 2,9,7,7,4,9,9,1,3,5,0,9,9,6,0,1},
				{ 7,2,8,1,8,5,1,5,0,2,9,0,5,3,2,7},
				{ 6,3,5,8,1,8,2,9,9,4,8,6,4,5,3,5}
			},
			{	
				{ 5,0,3,6,4,0,6,7,1,6,4,3,5,5,6,6},
				{ 0,9,7,7,1,3,4,5,2,9,6,6,9,6,7,1},
				{ 2,3,5,5,9,2,5,6,4,4,8,1,3,4,2,4},
				{ 4,5,4,1,0,4,2,4,6,7,5,2,0,1,5,3},
				{ 7,1,2,3,6,6,3,0,0,5,9,8,2,9,9,2},
				{ 3,4,0,4,8,8,9,9,9,0,7,0,4,2,0,0},
				{ 6,7,6,9,2,5,1,3,5,8,2,4,8,3,8,5},
				{ 1,8,8,8,3,7,0,2,3,2,3,9,7,0,4,9},
				{ 9,6,9,0,5,1,7,1,8,3,0,7,1,7,1,8},
				{ 8,2,1,2,7,9,8,8,7,1,1,5,6,8,3,7},
			},
			{	
				{ 4,4,0,2,2,9,3,2,2,6,5,1,2,7,2,7},
				{ 8,3,6,9,0,3,9,7,4,7,6,6,4,9,0,0},
				{ 2,7,1,8,3,5,2,5,1,8,9,0,9,3,6,2},
				{ 7,0,5,0,9,4,1,1,6,1,7,8,8,2,3,4},
				{ 5,1,7,7,4,6,0,8,7,5,2,2,1,5,4,9},
				{ 1,6,9,3,6,1,8,9,0,4,4,3,7,0,1,8},
				{ 0,9,2,1,5,0,4,0,3,9,1,7,0,6,7,3},
				{ 9,2,8,4,8,7,7,6,5,0,0,9,3,1,8,6},
				{ 3,5,3,6,1,8,6,3,8,3,3,5,6,8,9,5},
				{ 6,8,4,5,7,2,5,4,9,2,8,4,5,4,5,1}
			},
			{	
				{ 6,2,8,2,7,3,3,8,4,9,2,4,4,1,6,1},
				{ 8,1,9,3,1,6,7,9,2,4,7,5,9,6,2,0},
				{ 5,3,2,9,0,1,9,4,8,7,4,6,3,7,8,9},
				{ 0,7,0,5,8,2,6,7,6,5,0,7,1,9,9,4},
				{ 2,9,1,4,9,9,4,0,1,3,9,3,0,2,5,6},
				{ 7,0,3,8,6,8,0,1,3,0,5,9,2,8,3,8},
				{ 9,6,5,6,3,4,2,6,7,6,3,2,7,4,1,3},
				{ 4,8,6,7,4,5,1,3,5,1,6,1,6,3,0,5},
				{ 3,5,4,1,5,7,5,5,9,2,8,0,8,5,7,7},
				{ 1,4,7,0,2,0,8,2,0,8,1,8,5,0,4,2}
			}
		};
}
