package gov.va.med.datasharing.common.reader.string;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.BufferedReader;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.core.io.FileSystemResource;

public class MultiBlockReadersTest {

    private static final String BATCH = "BHS|1\nMSH|1\nPID|1\n\nBHS|2\nMSH|2\n";

    private static final List<String> MESSAGES = Arrays.asList("MSH|1\rPID|1\r\r", "MSH|2\r\r");

    private static final List<String> WITH_HEADERS = Arrays.asList("BHS|1\rMSH|1\rPID|1\r\r", "BHS|2\rMSH|2\r\r");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void blocksEndAtBlankLinesOrFraming() throws Exception {
        MultiBlockReader reader = new MultiBlockReader(new BufferedReader(new StringReader(
                "\u000bMSH|1\nPID|1\n\u001c\n\u000bMSH|2\n\u001c\nMSH|3\n")));
        assertEquals("MSH|1\rPID|1\r\r", reader.read());
        assertEquals("MSH|2\r\r", reader.read());
        assertEquals("MSH|3\r\r", reader.read());
        assertNull(reader.read());
        assertEquals(3, reader.getCount());
        assertEquals(6, reader.getStartLineNo());

        // A start marker right after a block begins the next block
        MultiBlockReader adjacent = new MultiBlockReader(new BufferedReader(new StringReader("MSH|1\nPID|1\nMSH|2\nPID|2\n")));
        assertEquals("MSH|1\rPID|1\r\r", adjacent.read());
        assertEquals("MSH|2\rPID|2\r\r", adjacent.read());
        assertEquals(3, adjacent.getStartLineNo());
    }

    @Test
    public void headersAreKeptOnlyWhenAsked() throws Exception {
        ListMultiBlockReader reader = new ListMultiBlockReader();
        assertEquals(MESSAGES, reader.read(BATCH));
        reader.setDoHeaders(true);
        assertEquals(WITH_HEADERS, reader.read(BATCH));
    }

    @Test
    public void filesAndResourcesAreRead() throws Exception {
        File file = folder.newFile("batch.hl7");
        Files.write(file.toPath(), BATCH.getBytes());
        assertEquals(MESSAGES, new ListMultiBlockReader().read(file));

        assertEquals(MESSAGES, new ListMultiBlockFileReader(file.getPath()).read());
        ListMultiBlockFileReader resourceReader = new ListMultiBlockFileReader();
        resourceReader.setResource(new FileSystemResource(file));
        resourceReader.setDoHeaders(true);
        assertEquals(WITH_HEADERS, resourceReader.read());
    }
}
