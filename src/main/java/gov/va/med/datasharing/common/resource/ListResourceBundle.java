/*
 * A ResourceBundle whose entries are added at run time through set and served from a Hashtable,
 * which rejects null keys and null values.
 */
package gov.va.med.datasharing.common.resource;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;

public class ListResourceBundle extends ResourceBundle {
    private final Hashtable<String,Object> table = new Hashtable<String, Object>();
    
    @Override
    public Enumeration<String> getKeys() {
        return table.keys();
    }

    @Override
    protected Object handleGetObject(String key) {
        return table.get(key);
    }

    public void set(String key, Object value) {
        table.put(key, value);
    }

}
