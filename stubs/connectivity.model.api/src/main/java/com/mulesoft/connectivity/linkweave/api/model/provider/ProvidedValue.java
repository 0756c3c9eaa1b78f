// Stand-in for the interpreter's value offered by a value provider.
package com.mulesoft.connectivity.linkweave.api.model.provider;

import java.util.Map;

/**
 * Holds a value, label and property map, returned as given.
 */
public class ProvidedValue {

    private final String value;
    private final String label;
    private final Map<String, Object> properties;

    public ProvidedValue(String value, String label, Map<String, Object> properties) {
        this.value = value;
        this.label = label;
        this.properties = properties;
    }

    public String getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
