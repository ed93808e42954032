/*
 * Tests XPathSelector, which reads values by path, and XPathUpdater, which writes them. The
 * selector accepts comma-separated alternative paths. The updater creates missing elements along a
 * path, numbers list values, inserts, replaces and removes nodes, and can build a root element in
 * a document that has none.
 */
package gov.va.med.datasharing.common.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import javax.xml.transform.TransformerException;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XPathSelectorUpdaterTest {

    @Test
    public void selectorFallsBackToTheNextAlternative() throws Exception {
        Document doc = DOMParserHelper.parseDocument("<msg><PID><name>DOE</name><id>1</id><id>2</id></PID></msg>");
        XPathSelector selector = new XPathSelector(doc);
        // The comma separates alternatives, tried left to right, and the first one that matches
        // supplies the value.
        assertEquals("DOE", selector.selectSingleNodeValue("/msg/missing,/msg/PID/name"));
        assertEquals(2, selector.selectNodeListValues("/msg/none,/msg/PID/id").length);
        try {
            // When no alternative matches, selectSingleNode throws TransformerException rather
            // than returning null.
            selector.selectSingleNode("/msg/none,/msg/nothing");
            fail();
        } catch (TransformerException expected) {
        }
        // A selector built without a document gets its context node later through setContextNode.
        XPathSelector later = new XPathSelector();
        later.setContextNode(doc);
        assertEquals("DOE", later.selectSingleNodeValue("/msg/PID/name"));
    }

    @Test
    public void updaterBuildsMissingPathsAndUpdatesNodes() throws Exception {
        Document doc = DOMParserHelper.parseDocument(
                "<msg><PID><name>DOE</name></PID><items><item/><item/><item/></items></msg>");
        XPathUpdater updater = new XPathUpdater(doc);

        // address and city do not exist yet, so both are created under PID, even though the path
        // starts with //.
        updater.updateSingleNode("//msg/PID/address/city", "DENVER");
        assertEquals("DENVER", XMLUtil.getFieldByPath(doc, "/msg/PID/address/city"));
        updater.updateSingleNode("/msg/PID/name", "ROE");
        assertEquals("ROE", XMLUtil.getFieldByPath(doc, "/msg/PID/name"));

        // Each match gets the value plus its one-based position, so three items become item1,
        // item2, item3.
        updater.updateNodeList("/msg/items/item", "item");
        assertEquals("item1 item2 item3", String.join(" ", new XPathSelector(doc).selectNodeListValues("/msg/items/item")));

        // The new child goes in as PID's first child. The call returns false when the parent path
        // matches nothing.
        assertTrue(updater.createSingleNode("/msg/PID", "CE.1", "X"));
        assertEquals("CE.1", doc.getElementsByTagName("PID").item(0).getFirstChild().getNodeName());
        assertFalse(updater.createSingleNode("/msg/none", "CE.1", "X"));

        Node replacement = DOMParserHelper.parseDocument("<alias>SMITH</alias>").getDocumentElement();
        // replaceSingleNode returns the node it took out, so the old name element comes back while
        // alias takes its place.
        assertEquals("name", updater.replaceSingleNode("/msg/PID/name", replacement).getNodeName());
        assertEquals("SMITH", XMLUtil.getFieldByPath(doc, "/msg/PID/alias"));

        // Removing items removes its whole subtree, so all three item elements go.
        assertTrue(updater.removeSingleNode("/msg/items"));
        assertEquals(0, XMLUtil.countFieldsMatchingPath(doc, "//item"));
        assertFalse(updater.removeSingleNode("/msg/none"));

        // A document is built from its root down along an absolute path
        Document empty = DOMParserHelper.parseDocument("<x/>");
        // Leaves a Document with no root element, so the updater has to create patient itself.
        empty.removeChild(empty.getDocumentElement());
        new XPathUpdater(empty).updateSingleNode("/patient/name", "DOE");
        assertEquals("DOE", XMLUtil.getFieldByPath(empty, "/patient/name"));
    }
}
