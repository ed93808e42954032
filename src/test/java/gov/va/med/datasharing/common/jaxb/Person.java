/*
 * A minimal JAXB root element with one public field, used as the round-trip bean.
 */
package gov.va.med.datasharing.common.jaxb;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class Person {
    public String name;
}
