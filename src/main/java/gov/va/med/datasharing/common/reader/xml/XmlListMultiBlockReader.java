package gov.va.med.datasharing.common.reader.xml;

import gov.va.med.datasharing.common.reader.Reader;
import gov.va.med.datasharing.common.reader.ReaderException;
import gov.va.med.datasharing.common.reader.string.ListMultiBlockReader;
import gov.va.med.datasharing.common.xml.DOMException;
import gov.va.med.datasharing.common.xml.DOMParserHelper;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;

/**
 * Use this to read a file or resource which contains one or more blocks of
 * text blocks which should contain XML content.  When read(), the blocks of
 * XML content are read from the source and returned as a List.
 *       
 */
public class XmlListMultiBlockReader implements Reader<Object, List<Document>> {

  /** The ListMultiBlockReader used. */
    private ListMultiBlockReader reader = new ListMultiBlockReader();

  /**
   * Read the file/resource and place blocks in the List.
   * @param source The Object source to read.
   * @return The List of parsed documents.
   * @throws ReaderException An error.
   */
    @Override
    public List<Document> read(Object source) 
        throws ReaderException {
        
        // An empty source yields an empty list; a failed open throws ReaderException.
        List<Document> docList = new ArrayList<Document>();
        List<String> list = reader.read(source);

        try {
            for (String block : list) {
                docList.add(DOMParserHelper.parseDocument(fixMessage(block)));
            }
        }
        catch (DOMException ex) {
            throw new ReaderException(ex);
        }
        return docList;
    }
    
    /**
     * Make pre-determined changes to the document to allow parsing to work
     * correctly.
     * @param message The block of message text to fix.
     * @return The updated/fixed block of text to parse, if necessary.
     */
    private String fixMessage(String message) {
        
        // Only the first ampersand is escaped
        StringBuffer buffer = new StringBuffer(message);
        int idx = buffer.indexOf("&");
        if (idx >= 0){
            buffer.insert(idx+1, "amp;");
        }
        return buffer.toString();
    }
}
