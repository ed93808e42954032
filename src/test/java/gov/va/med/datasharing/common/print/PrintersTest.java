/*
 * Captures printer output in a byte buffer and checks it exactly. ObjectPrinter picks how to print
 * by the item's type, and CompositePrinter passes each element of a list to its delegate. The
 * expected text shows every item framed by two newlines before and three after.
 */
package gov.va.med.datasharing.common.print;

import static org.junit.Assert.assertEquals;

import gov.va.med.datasharing.common.print.text.TextPrinter;
import gov.va.med.datasharing.common.xml.DOMParserHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.Test;

public class PrintersTest {

    @Test
    public void objectPrinterRoutesByType() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ObjectPrinter printer = new ObjectPrinter();
        // Autoflush is on so that the buffer holds everything once print returns.
        printer.setPrintStream(new PrintStream(out, true));
        // Null is printed as the text Value is null instead of failing.
        printer.print(null);
        // A Document is written as indented XML with a UTF-8 declaration.
        printer.print(DOMParserHelper.parseDocument("<a><b>1</b></a>"));
        // Arrays and nested lists are flattened, each leaf printed on its own, including the
        // number 3 as text.
        printer.print(new Object[] {"x", Arrays.asList("y", 3)});
        assertEquals("\n\nValue is null\n\n\n"
                + "\n\n<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<a>\n    <b>1</b>\n</a>\n\n\n\n"
                + "\n\nx\n\n\n\n\ny\n\n\n\n\n3\n\n\n", out.toString());
    }

    @Test
    public void compositePrinterPrintsEachItemWithItsDelegate() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        TextPrinter text = new TextPrinter();
        text.setPrintStream(new PrintStream(out, true));
        CompositePrinter<String> printer = new CompositePrinter<String>();
        // The composite only iterates, so the text printer decides the framing around each
        // element.
        printer.setPrinter(text);
        printer.print(Arrays.asList("a", "b"));
        assertEquals("\n\na\n\n\n\n\nb\n\n\n", out.toString());
    }
}
