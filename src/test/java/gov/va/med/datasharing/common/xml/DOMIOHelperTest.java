/*
 * Writes a parsed DOM to a file in a temporary folder and compares the file with expected text. In
 * that text each node, text nodes included, opens and closes under its node name, with four spaces
 * of indent per level. It also checks the filter argument and the overload that takes an XML
 * string.
 */
package gov.va.med.datasharing.common.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class DOMIOHelperTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesIndentedTreeAndHonoursTheFilter() throws Exception {
        Document doc = DOMParserHelper.parseDocument("<msg id=\"7\"><name>DOE</name></msg>");
        File file = new File(folder.getRoot(), "out.xml");
        DOMIOHelper.write(file, doc);
        assertEquals("<#document>\n    <msg id=\"7\">\n        <name>\n            <#text>\n            DOE\n"
                + "            </#text>\n        </name>\n    </msg>\n</#document>\n",
                new String(Files.readAllBytes(file.toPath())));

        File skipped = new File(folder.getRoot(), "skipped.xml");
        // With the filter "out", writing skipped.xml produces no file, while the next write to
        // out.xml does.
        DOMIOHelper.write(skipped, doc, "out");
        assertFalse(skipped.exists());
        // The string is parsed first. Entities are written back escaped, and the single-quoted
        // attribute comes out double-quoted.
        DOMIOHelper.write(file, "<a t='&quot;'>&lt;&amp;</a>", "out");
        assertEquals("<#document>\n    <a t=\"&quot;\">\n        <#text>\n        &lt;&amp;\n        </#text>\n    </a>\n</#document>\n",
                new String(Files.readAllBytes(file.toPath())));
    }
}
