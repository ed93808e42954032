/*
 * Exercises XMLUtil on small parsed documents. It covers reading, storing and removing fields by
 * path, ordered insertion of numbered children, whitespace and comment cleanup, and regex capture
 * rewriting. A shared helper renders child nodes as a space-separated list of names, so the order
 * can be compared as a single string.
 */
package gov.va.med.datasharing.common.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLUtilTest {

    @Test
    public void readsStoresAndRemovesFields() throws Exception {
        Document doc = DOMParserHelper.parseDocument("<msg><PID><name>DOE</name><dob/></PID><junk/><junk/></msg>");
        assertEquals("DOE", XMLUtil.getFieldByPath(doc, "/msg/PID/name"));
        // A path that matches nothing yields an empty string, not null.
        assertEquals("", XMLUtil.getFieldByPath(doc, "/msg/PID/missing"));

        // storeChild overwrites an existing child's text (name) and fills an empty element (dob).
        XMLUtil.storeChild(doc, "/msg/PID", "name", "ROE");
        XMLUtil.storeChild(doc, "/msg/PID", "dob", "1970");
        assertEquals("ROE", XMLUtil.getFieldByPath(doc, "/msg/PID/name"));
        assertEquals("1970", XMLUtil.getFieldByPath(doc, "/msg/PID/dob"));

        XMLUtil.removeMatchingNodes(doc, "//junk");
        assertEquals(0, XMLUtil.countFieldsMatchingPath(doc, "//junk"));
        // xmlToString writes a UTF-8 declaration and no indentation. trim drops any trailing
        // newline.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<msg><PID><name>ROE</name><dob>1970</dob></PID></msg>",
                XMLUtil.xmlToString(doc).trim());
    }

    @Test
    public void sequenceChildrenAreKeptInOrder() throws Exception {
        Document doc = DOMParserHelper.parseDocument("<msg><PID><name>DOE</name></PID></msg>");
        Node pid = XMLUtil.getNodeByPath(doc, "/msg/PID");
        XMLUtil.createChildInSequence(pid, "CE.3");
        XMLUtil.createChildInSequence(pid, "CE.1");
        XMLUtil.createChildInSequence(pid, "CE.2");
        // Trace: CE.3 lands after name, CE.1 goes to the front, then CE.2 goes right after CE.1.
        // The numbered siblings stay in order while name keeps its place among them.
        assertEquals("CE.1 CE.2 name CE.3", names(pid.getChildNodes()));

        Node hd = XMLUtil.getNodeByPath(doc, "/msg").appendChild(doc.createElement("HD"));
        // Each value becomes a child named by the prefix plus its one-based position, so a, b, c
        // fill HD.1, HD.2, HD.3.
        XMLUtil.createChildSequence(hd, new String[] {"a", "b", "c"}, "HD");
        assertEquals("HD.1 HD.2 HD.3", names(hd.getChildNodes()));
        assertEquals("b", XMLUtil.getText(hd, "HD.2"));
    }

    @Test
    public void cleanupRemovesWhitespaceAndOptionallyComments() throws Exception {
        Document doc = DOMParserHelper.parseDocument("<a>\n  <b> x </b>\n  <!-- c -->\n</a>");
        // The one-argument form drops whitespace-only text nodes but keeps comments. The spaces
        // inside b survive because that text is not whitespace only.
        XMLUtil.cleaupDocument(doc);
        assertEquals("b #comment", names(doc.getDocumentElement().getChildNodes()));
        assertEquals(" x ", XMLUtil.getFieldByPath(doc, "/a/b"));
        XMLUtil.cleaupDocument(doc, true);
        assertEquals("b", names(doc.getDocumentElement().getChildNodes()));
        // A null document comes back as null instead of raising an error.
        assertNull(XMLUtil.cleaupDocument(null));
    }

    @Test
    public void capturedMatchFillsGroupsIntoTransformer() {
        // Groups 1 to 3 capture year, month and day, and $n in the template refers to them, so
        // 20101105 becomes 11/05/2010.
        assertEquals("11/05/2010", XMLUtil.getCapturedMatch("(\\d{4})(\\d{2})(\\d{2})", "20101105", "$2/$3/$1"));
        // A pattern that fails to match yields a message quoting the input instead of throwing.
        assertEquals("NO MATCH FOUND FOR '2010'", XMLUtil.getCapturedMatch("(\\d{8})", "2010", "$1"));
    }

    /**
     * Joins node names with single spaces. A comment node shows as #comment.
     */
    static String names(NodeList nodes) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < nodes.getLength(); i++) {
            names.append(i > 0 ? " " : "").append(nodes.item(i).getNodeName());
        }
        return names.toString();
    }
}
