package gov.va.med.datasharing.common.reader.string;

import gov.va.med.datasharing.common.reader.ReaderException;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Use this to read a multi-record block of text, such as one or more individual
 * messages, but read one block at a time.  Each call to read, will cause the
 * next block to be returned (as a String).
 *  
 */
public class MultiBlockReader {
    
  /** The underlying reader. */
    private BufferedReader mReader;
    
  /** The newline character. */
    private String mNewLineChar = "\r";
    
  /** The number of blocks read. */
    private int mCount = 0;
    
  /**The line number for the blocks. */
    private int startLineNo = 0;
    
  /** Set to whether or not we are to process headers, ie don't stop at one */
    private boolean doHeaders = false;
    
  /** Set if we are to process this one */
    private boolean doProcess = false;
    
  /** Our current line number */
    private int lineNo = 0;

  /** A start marker line that ended the previous block; it begins the next one */
    private String mNextLine = null;

  /**
   * Instantiate a MultiBlockReader with a BufferedReader.
   * @param reader The reader to use.
   */
    public MultiBlockReader(BufferedReader reader) {
        super();
        mReader = reader;
    }

  /**
   * Set whether or not to process headers.
   * @param flag Process headers when true; otherwise do not.
   */
    public void setDoHeaders(boolean flag) {
        this.doHeaders = flag;
    }

    /** 
     * The next message is read and returned by this method.
     * @return String The next message read.
     */
    public String read()
        throws ReaderException {

        String m; 
        // A local copy lets the header mode switch off once a block has started, then be restored
        // when a blank or 0x1c line ends the block.
        boolean doHdrs = this.doHeaders;
        
        StringBuffer strBuf = new StringBuffer();

        try 
        { 
            while (( m = (mNextLine != null) ? mNextLine : mReader.readLine()) != null) {
                mNextLine = null;
                lineNo++;
                // A block starts on a 0x0b lead byte, on a line beginning with "<?xml" or "MSH"
                // when not in header mode, or on any non-empty line while header mode is still
                // pending.
                if ((m.length() > 0) && ((m.charAt(0) == 0x0b) || ((m.startsWith("<?xml")) && ! doHeaders)
                        || (m.startsWith("MSH") && ! doHeaders) || doHdrs)) {
                    if (!doProcess) {
                        doProcess = true;
                        doHdrs = false;
                        if (m.charAt(0) == 0x0b) {
                            m = m.substring(1);
                        }
                        if (m.startsWith("<?xml")) {
                            // Once any XML block is seen, the separator stays "\n" for all later
                            // blocks from this reader; otherwise "\r" is used.
                            mNewLineChar = "\n";
                        }
                        strBuf = new StringBuffer(m + mNewLineChar);
                        startLineNo = lineNo;
                    }
                    else {
                        // A new start marker inside an open block ends that block. The marker line
                        // is kept and read again as the first line of the next block.
                        mNextLine = m;
                        lineNo--;
                        doProcess = false;
                        String messageString = strBuf.toString();
                        mCount++;
                        return( messageString + mNewLineChar);
                    }
                }
                else if (doProcess && ((m.trim().length() == 0) || (m.charAt(0) == 0x1c))) {
                    doProcess = false;
                    doHdrs = this.doHeaders;
                    String messageString = strBuf.toString();
                    mCount++;
                    return( messageString + mNewLineChar);
                }
                else if ((m.length() > 0) && doProcess) {
                    strBuf.append(m + mNewLineChar);
                }
            }
        }
        catch (IOException ex)
        { 
            throw( new ReaderException(ex));
        }
        // A block still open at end of input is returned, so the last block needs no terminator.
        if (doProcess) {
            doProcess = false;
            String messageString = strBuf.toString();
            mCount++;
            return( messageString + mNewLineChar);
        }
        return( null);
    }

  /**
   * Close the reader.
   * @throws ReaderException An error.
   */
    public void close( )
        throws ReaderException
    {
        try
        {
            mReader.close();
        }
        catch (IOException ex)
        { throw( new ReaderException(ex)); }
    }

  /**
   * Get the number of blocks read.
   * @return The number of blocks read.
   */
    public int getCount( )
    { return( mCount); }

  /**
   * Get the line number for the start of the block.
   * @return The line number for the start of the block.
   */
    public int getStartLineNo( )
    { return( startLineNo); }

}
