package gov.va.med.datasharing.common.print;

import gov.va.med.datasharing.common.xml.DOMSerializerHelper;

import java.io.PrintStream;
import java.lang.reflect.Array;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * A Printer that routes an input object to a PrintStream (System.out by
 * default) in the following order:
 * 
 * 1. As a Document
 * 2. As an Array of objects; must be flat list of objects like String, etc.
 * 3. As a List of objects
 * 4. As a plain object.
 */
public class ObjectPrinter implements Printer<Object> {

    private PrintStream ps = System.out;

    public void setPrintStream( final PrintStream ps ) {
        this.ps = ps;
    }

    /**
     * Attempts to print the incoming item in the following order:
     * 
     * 1. As a Document 2. As an Array of objects; must be flat list of objects
     * like String, etc. 3. As a List of objects 4. As a plain object.
     */
    @Override
    public void print( final Object value ) {
        try {
            // Order matters: a Document is printed serialized before the array and List checks are
            // reached.
            if ( value == null ) {
                ps.println( "\n\nValue is null\n\n" );
            } else if ( value instanceof Document ) {
                final Element aElement = ( (Document) value ).getDocumentElement();
                final String xmlStr = DOMSerializerHelper.serializeDocument( aElement, true, false, false );
                ps.println( "\n\n" + xmlStr + "\n\n" );
            } else if ( value.getClass().isArray() ) {

                // Nested arrays and lists recurse, so each leaf is printed separately. Array.get
                // reads primitive arrays too.
                for ( int i = 0; i < Array.getLength( value ); i++ ) {
                    print( Array.get( value, i ) );
                }

            } else if ( value instanceof List ) {

                for ( final Object obj : (List) value ) {
                    print( obj );
                }

            } else {
                ps.println( "\n\n" + value + "\n\n" );
            }
        } catch ( final Exception e ) {
            // Failures are rethrown unchecked because print declares no checked exceptions. Each
            // level of recursion wraps the exception again.
            throw new RuntimeException( e );
        }
    }

}
