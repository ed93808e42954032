/*
 * Round-trips a JAXB bean through a DOM Document using a JAXBHelper built on this test package.
 */
package gov.va.med.datasharing.common.jaxb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.w3c.dom.Document;

public class JAXBHelperTest {

    @Test
    public void objectsRoundTripThroughDom() throws Exception {
        // The context path is the package holding Person, so Person must stay in this package.
        JAXBHelper helper = new JAXBHelper("gov.va.med.datasharing.common.jaxb");
        Person person = new Person();
        person.name = "DOE";
        Document doc = helper.marshal(person);
        assertEquals("DOE", doc.getElementsByTagName("name").item(0).getTextContent());
        assertEquals("DOE", ((Person) helper.unmarshal(doc)).name);
        // Marshalling null gives null instead of throwing.
        assertNull(helper.marshal(null));
    }
}
