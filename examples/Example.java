/*
 * Walks through the XML helpers on one in-memory Document: parses a patient record, sets values at
 * two XPath paths with an XPathUpdater, reads them back with an XPathSelector over the same
 * Document, then prints the indented serialization and the ICN passed through
 * IcnChecksum.addChecksumToIcn.
 */
import gov.va.med.datasharing.common.checksum.IcnChecksum;
import gov.va.med.datasharing.common.xml.DOMParserHelper;
import gov.va.med.datasharing.common.xml.DOMSerializerHelper;
import gov.va.med.datasharing.common.xml.XPathSelector;
import gov.va.med.datasharing.common.xml.XPathUpdater;

import org.w3c.dom.Document;

/**
 * Parses a small patient document, updates it through XPath, prints it, and prints an ICN with
 * its checksum.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        Document doc = DOMParserHelper.parseDocument("<patient><name>DOE,JOHN</name></patient>");

        XPathUpdater updater = new XPathUpdater(doc);
        updater.updateSingleNode("/patient/name", "DOE,JANE");
        updater.updateSingleNode("/patient/icn", "1012667145");

        // Both reads run after both updates, so they and the serialization below see the changed
        // Document.
        XPathSelector selector = new XPathSelector(doc);
        System.out.println("name: " + selector.selectSingleNodeValue("/patient/name"));
        String icn = selector.selectSingleNodeValue("/patient/icn");
        System.out.println(DOMSerializerHelper.serializeDocument(doc, true));
        System.out.println("ICN with checksum: " + IcnChecksum.addChecksumToIcn(icn));
    }
}
