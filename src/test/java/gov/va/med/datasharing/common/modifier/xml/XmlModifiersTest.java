/*
 * Exercises the DOM modifiers. Update, create and remove each act on the nodes an XPathExpression
 * selects. XmlUpdateFromBeanModifier copies bean properties into paths taken from a map, and
 * BatchModifier runs a list of modifiers on one document in order. The last test checks that an
 * expression giving no node-set makes every modifier fail with ModifyException.
 */
package gov.va.med.datasharing.common.modifier.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gov.va.med.datasharing.common.modifier.BatchModifier;
import gov.va.med.datasharing.common.modifier.Modifier;
import gov.va.med.datasharing.common.modifier.ModifyException;
import gov.va.med.datasharing.common.xml.DOMParserHelper;
import gov.va.med.datasharing.common.xml.XMLUtil;
import gov.va.med.datasharing.common.xml.XPathExpression;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.w3c.dom.Document;

public class XmlModifiersTest {

    /**
     * A bean whose dob getter returns null, which lets the tests check how a null property is
     * treated.
     */
    public static class Patient {
        public String getName() {
            return "ROE";
        }

        public String getId() {
            return "42";
        }

        public String getDob() {
            return null;
        }
    }

    /**
     * Compiles the text into a ready XPathExpression, since setXPathExpression takes a compiled
     * expression.
     */
    private static XPathExpression xpath(String text) throws Exception {
        XPathExpression expression = new XPathExpression();
        expression.compile(text);
        return expression;
    }

    private static Document patient() throws Exception {
        // Builds a sample with two name elements and an id element both inside PID and directly
        // under msg, so selections can match more than one node.
        return DOMParserHelper.parseDocument("<msg><PID><name>DOE</name><name>DOE</name><id/></PID><id/></msg>");
    }

    @Test
    public void updateCreateAndRemoveSelectedNodes() throws Exception {
        XmlUpdateModifier update = new XmlUpdateModifier();
        update.setXPathExpression(xpath("/msg/PID/name"));
        update.setUpdateValue("ROE");
        // Every selected node is updated, so the second name also reads ROE.
        Document doc = update.modify(patient());
        assertEquals("ROE", XMLUtil.getFieldByPath(doc, "/msg/PID/name[2]"));

        XmlCreateModifier create = new XmlCreateModifier();
        create.setXPathExpression(xpath("/msg/PID"));
        create.setNewNodeName("CE.1");
        // Without an update value, the created node is empty but present, which the count of 1
        // confirms.
        create.modify(doc);
        XmlCreateModifier createWithValue = new XmlCreateModifier();
        createWithValue.setXPathExpression(xpath("/msg/PID"));
        createWithValue.setNewNodeName("dob");
        // With an update value set, the new node is created holding that text.
        createWithValue.setUpdateValue("1970");
        createWithValue.modify(doc);
        assertEquals(1, XMLUtil.countFieldsMatchingPath(doc, "/msg/PID/CE.1"));
        assertEquals("1970", XMLUtil.getFieldByPath(doc, "/msg/PID/dob"));

        XmlRemoveModifier remove = new XmlRemoveModifier();
        remove.setXPathExpression(xpath("/msg/PID/name"));
        // Removes every selected name, leaving none anywhere in the document.
        remove.modify(doc);
        assertEquals(0, XMLUtil.countFieldsMatchingPath(doc, "//name"));
        // A selected node nested in another selected node goes with it
        remove.setXPathExpression(xpath("//seg"));
        Document nested = remove.modify(DOMParserHelper.parseDocument("<msg><seg><seg/></seg><id/></msg>"));
        assertEquals(0, XMLUtil.countFieldsMatchingPath(nested, "//seg"));
        // Nodes outside the selection are left in place.
        assertEquals(1, XMLUtil.countFieldsMatchingPath(nested, "/msg/id"));
    }

    @Test
    public void updateFromBeanFillsPropertiesAndTreatsNullBySilence() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("name", "/msg/PID/name");
        // A map value may be one path or a list of paths. The id property is written to both.
        map.put("id", Arrays.asList("/msg/PID/id", "/msg/id"));
        // dob is mapped to a real node, but the bean returns null for it.
        map.put("dob", "/msg/PID/name[1]");
        XmlUpdateFromBeanModifier modifier = new XmlUpdateFromBeanModifier();
        modifier.setExpressionMap(map);

        // The modifier takes a pair, the document first and then the bean.
        Document doc = modifier.modify(new Object[] {patient(), new Patient()});
        assertEquals("ROE", XMLUtil.getFieldByPath(doc, "/msg/PID/name[1]"));
        assertEquals("42", XMLUtil.getFieldByPath(doc, "/msg/PID/id"));
        // Both paths in the list receive the id value.
        assertEquals("42", XMLUtil.getFieldByPath(doc, "/msg/id"));

        // With silent exceptions turned off, the same null dob now stops the run.
        modifier.setSilentException(false);
        try {
            modifier.modify(new Object[] {patient(), new Patient()});
            fail();
        } catch (ModifyException ex) {
            // A null property value is reported with the same message as a missing property.
            assertTrue(ex.getMessage().startsWith("Property dob not found on bean"));
        }
    }

    @Test
    public void batchAppliesEachModifierToTheSource() throws Exception {
        XmlUpdateModifier update = new XmlUpdateModifier();
        update.setXPathExpression(xpath("/msg/PID/name"));
        update.setUpdateValue("ROE");
        XmlRemoveModifier remove = new XmlRemoveModifier();
        remove.setXPathExpression(xpath("/msg/id"));
        BatchModifier<Document, Document> batch = new BatchModifier<Document, Document>();
        batch.setModifiers(Arrays.<Modifier<Document, Document>>asList(update, remove));

        Document source = patient();
        // The batch hands back the very document it was given, changed in place by each modifier
        // in list order.
        assertSame(source, batch.modify(source));
        assertEquals("ROE", XMLUtil.getFieldByPath(source, "/msg/PID/name"));
        // Only /msg/id was removed, so just the id inside PID remains.
        assertEquals(1, XMLUtil.countFieldsMatchingPath(source, "//id"));
    }

    @Test
    public void expressionThatFailsToEvaluateThrowsModifyException() throws Exception {
        List<Modifier<Document, Document>> modifiers = Arrays.<Modifier<Document, Document>>asList(
                new XmlUpdateModifier(), new XmlCreateModifier(), new XmlRemoveModifier());
        for (Modifier<Document, Document> modifier : modifiers) {
            // The create modifier also goes through the XmlUpdateModifier cast below, so the test
            // relies on it being one.
            if (modifier instanceof XmlRemoveModifier) {
                ((XmlRemoveModifier) modifier).setXPathExpression(xpath("count(/msg)"));
            } else {
                ((XmlUpdateModifier) modifier).setXPathExpression(xpath("count(/msg)"));
            }
            try {
                // count(/msg) evaluates to a number, not nodes, so each modifier is expected to
                // throw ModifyException. The fail message names whichever modifier did not throw.
                modifier.modify(patient());
                fail(modifier.getClass().getName());
            } catch (ModifyException expected) {
            }
        }
    }
}
