/*
 * A Spring converter that translates a string through a configured map. It falls back to the input
 * whenever the map holds no non-null value for that key.
 */
package gov.va.med.datasharing.common.spring.converter;

import java.util.Map;

import org.springframework.beans.factory.annotation.Required;
import org.springframework.core.convert.converter.Converter;

public class MapLookupConverter implements Converter<String,String> {

    private Map<String, String> lookupMap;

    @Required
    public void setLookupMap(final Map<String, String> lookupMap){
        this.lookupMap = lookupMap;
    }

    @Override
    public String convert(String key) {
        String result = lookupMap.get(key);
        if ( result != null ) {
            return result;
        } else {
            // For example, with the map {M=Male}, "M" converts to "Male" and "X" is returned as
            // "X".
            return key;
        }
    }

}
