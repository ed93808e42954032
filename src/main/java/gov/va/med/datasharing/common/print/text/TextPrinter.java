package gov.va.med.datasharing.common.print.text;

import gov.va.med.datasharing.common.print.Printer;

import java.io.PrintStream;

/**
 * Use this class to have the text printed.
 *       
 */
public class TextPrinter implements Printer<String> {

  /** The print stream to use */
    private PrintStream ps = System.out;
    
    /**
     * Set the print stream to use.
     * @param ps The print stream to use.
     */
    public void setPrintStream(PrintStream ps) {
        // Replaces the default of System.out; the stream passed in is used as given by every later
        // print call.
        this.ps = ps;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void print(String value) {
        // Two blank lines go before and after the value, so each printed value stands apart from
        // surrounding output.
        ps.println("\n\n" + value + "\n\n");
    }

}
