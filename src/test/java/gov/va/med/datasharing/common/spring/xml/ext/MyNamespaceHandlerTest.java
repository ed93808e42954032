/*
 * Loads spring-namespace.xml from the class path, whose custom namespace tags define a
 * SimpleDateFormat bean and a nested Component tree. The test then checks the beans those tags
 * produce: the formatter's pattern and strictness, and the names and nesting of each component.
 */
package gov.va.med.datasharing.common.spring.xml.ext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.List;

import org.junit.Test;
import org.springframework.context.support.GenericXmlApplicationContext;

public class MyNamespaceHandlerTest {

    @Test
    public void namespaceTagsDefineDateFormatAndComponentTree() {
        GenericXmlApplicationContext context = new GenericXmlApplicationContext("classpath:spring-namespace.xml");
        try {
            SimpleDateFormat df = context.getBean("df", SimpleDateFormat.class);
            assertEquals("yyyy-MM-dd HH:mm", df.toPattern());
            // False means the formatter rejects out-of-range values such as month 13 instead of
            // rolling them over.
            assertFalse(df.isLenient());

            // Lookup by type works only when a single Component bean matches, so the child
            // components must not be separate matching beans.
            Component parent = context.getBean(Component.class);
            assertEquals("parent", parent.getName());
            List<Component> children = parent.getComponents();
            // Children keep document order: child1 holds grandchild, while child2 has an empty
            // list rather than null.
            assertEquals(2, children.size());
            assertEquals("child1", children.get(0).getName());
            assertEquals("grandchild", children.get(0).getComponents().get(0).getName());
            assertEquals("child2", children.get(1).getName());
            assertTrue(children.get(1).getComponents().isEmpty());
        } finally {
            context.close();
        }
    }
}
