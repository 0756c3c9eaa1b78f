// Stand-in for the connectivity service's content: a body, its content type and its transport attributes.
package com.mulesoft.connectivity.mule.api;

import java.io.InputStream;
import java.util.Map;

public record Content(InputStream value, String contentType, Map<String, Object> transportAttributes) {
}
