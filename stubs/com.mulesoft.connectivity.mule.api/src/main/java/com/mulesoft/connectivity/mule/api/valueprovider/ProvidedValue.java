// Stand-in for the connectivity service's value offered by a value provider.
package com.mulesoft.connectivity.mule.api.valueprovider;

import java.util.Map;

public record ProvidedValue(String value, String label, Map<String, Object> properties) {
}
