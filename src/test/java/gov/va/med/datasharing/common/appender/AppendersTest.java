/*
 * Checks the appenders by writing through them into one log file in a temporary folder and
 * matching the whole file against a regular expression built from one ENTRY per expected text.
 * MapAppender and XMLContentAppender are chained onto the SimpleFileAppender directly,
 * ObjectAppender through a lambda, so every test reads back the same file.
 */
package gov.va.med.datasharing.common.appender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import gov.va.med.datasharing.common.xml.DOMParserHelper;
import gov.va.med.datasharing.common.xml.XPathExpression;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;

public class AppendersTest {

    /** One entry: a timestamp line ending in ':', then the text and a blank line. */
    private static final String ENTRY = "[^\n]+:\n%s\n\n";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private SimpleFileAppender file;
    private File log;

    /**
     * Runs before each test; the logs directory does not exist yet, so the tests rely on the
     * appender creating it, and turning timestamps off keeps the file name exactly app.log.
     */
    @Before
    public void plainFile() {
        log = new File(folder.getRoot(), "logs/app.log");
        file = new SimpleFileAppender();
        file.setDoTimestampedFilename(false);
        file.setFilename(log.getPath());
    }

    /**
     * String.matches must cover the whole file, so a missing, extra or reordered entry fails; each
     * text is inserted as a regex fragment, which is why the serialized XML escapes its question
     * marks.
     */
    private void assertEntries(String... texts) throws Exception {
        StringBuilder expected = new StringBuilder();
        for (String text : texts) {
            expected.append(String.format(ENTRY, text));
        }
        String written = new String(Files.readAllBytes(log.toPath()));
        assertTrue(written, written.matches(expected.toString()));
    }

    @Test
    public void fileAppenderWritesTimestampedEntries() throws Exception {
        file.append("hello");
        file.append("again");
        assertEntries("hello", "again");

        SimpleFileAppender stamped = new SimpleFileAppender();
        stamped.setFilename(new File(folder.getRoot(), "trace.log").getPath());
        stamped.append("x");
        SimpleFileAppender bare = new SimpleFileAppender();
        bare.setFilename(new File(folder.getRoot(), "trace").getPath());
        bare.append("y");
        // Sorted, the root holds logs, then trace-<eight digits>.log made from trace.log and
        // trace.<eight digits>.log made from a name without extension, since '-' sorts before '.'.
        String[] names = folder.getRoot().list();
        Arrays.sort(names);
        assertEquals(3, names.length);
        assertTrue(names[1], names[1].matches("trace-\\d{8}\\.log"));
        assertTrue(names[2], names[2].matches("trace\\.\\d{8}\\.log"));
    }

    @Test
    public void mapAppenderFormatsAllEntriesOrTheNamedValues() throws Exception {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        map.put("a", 1);
        map.put("b", 2);
        MapAppender appender = new MapAppender();
        appender.setAppender(file);
        appender.append(map);
        // With names set only the values are written, in the names' order, e.g. 2: 1, and an extra
        // argument follows them, as done does.
        appender.setNames(Arrays.asList("b", "a"));
        appender.append(map, "done");
        // A name the map lacks is written as null
        appender.setNames(Arrays.asList("b", "c"));
        appender.append(map);
        assertEntries("a=1: b=2", "2: 1: done", "2: null");
    }

    @Test
    public void documentsAreAppendedWholeOrThroughXPath() throws Exception {
        Document doc = DOMParserHelper.parseDocument("<msg><name>DOE</name><id>7</id></msg>");
        String serialized = "<\\?xml version=\"1.0\" encoding=\"UTF-8\"\\?>\n<msg>\n    <name>DOE</name>\n    <id>7</id>\n</msg>\n";

        ObjectAppender objects = new ObjectAppender();
        objects.setAppender(text -> file.append(text.toString()));
        objects.append(doc);
        objects.append("text", "note");

        XMLContentAppender content = new XMLContentAppender();
        content.setAppender(file);
        // Without XPath expressions the text comes first and the serialized document follows on
        // the next line; with them, the selected node values are joined by colons.
        content.append(doc, "whole");
        XPathExpression name = new XPathExpression();
        name.compile("/msg/name");
        XPathExpression id = new XPathExpression();
        id.compile("/msg/id");
        content.setXPathExpressions(new XPathExpression[] {name, id});
        content.append(doc);
        content.append(doc, "sent");

        assertEntries(serialized, "text: note", "whole\n" + serialized + "\n", "DOE: 7", "DOE: 7: sent");
    }
}
