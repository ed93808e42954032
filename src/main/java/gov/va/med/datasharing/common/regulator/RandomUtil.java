/*
 * Declares a public class in the regulator package that has no fields, constructors or methods.
 */
package gov.va.med.datasharing.common.regulator;

public class RandomUtil {

}
