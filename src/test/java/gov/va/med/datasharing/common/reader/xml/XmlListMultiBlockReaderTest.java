/*
 * Splits text into blocks separated by blank lines and parses each block into its own DOM
 * Document.
 */
package gov.va.med.datasharing.common.reader.xml;

import static org.junit.Assert.assertEquals;

import gov.va.med.datasharing.common.xml.XMLUtil;

import java.util.List;

import org.junit.Test;
import org.w3c.dom.Document;

public class XmlListMultiBlockReaderTest {

    @Test
    public void xmlBlocksAreParsed() throws Exception {
        // Two blocks are divided by the empty line, and each starts with its own XML declaration.
        List<Document> docs = new XmlListMultiBlockReader().read(
                "<?xml version=\"1.0\"?>\n<a>\n<b>1</b>\n</a>\n\n<?xml version=\"1.0\"?>\n<msh><enc>^~\\&</enc></msh>\n");
        assertEquals(2, docs.size());
        assertEquals("1", XMLUtil.getFieldByPath(docs.get(0), "/a/b"));
        // The second block holds a bare ampersand, and the reader is still expected to return its
        // text as written.
        assertEquals("^~\\&", XMLUtil.getFieldByPath(docs.get(1), "/msh/enc"));
    }
}
