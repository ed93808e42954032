package gov.va.med.datasharing.common.modifier;

/**
 * The Modifier contract provides modification services on objects.  A typical influence is 
 * a modification of value(s) on an object or the adding of innerobjects to a given
 * object.
 */
public interface Modifier<V,R>
{
   /**
    * Modifies the source object returning a modified object. 
    */
   public R modify(V source) throws ModifyException;
}
