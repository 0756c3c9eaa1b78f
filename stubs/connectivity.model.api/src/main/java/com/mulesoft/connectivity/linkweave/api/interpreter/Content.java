// Stand-in for the interpreter's content: a body read whole, so its stream still reads after close().
package com.mulesoft.connectivity.linkweave.api.interpreter;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;

public class Content {

    private final byte[] body;
    private final String contentType;
    private final Map<String, Object> transportAttributes;

    public Content(byte[] body, String contentType, Map<String, Object> transportAttributes) {
        this.body = body;
        this.contentType = contentType;
        this.transportAttributes = transportAttributes;
    }

    public Optional<InputStream> raw() {
        return Optional.of(new ByteArrayInputStream(body));
    }

    public Optional<String> rawContentType() {
        return Optional.ofNullable(contentType);
    }

    public Optional<Map<String, Object>> getTransportAttributes() {
        return Optional.ofNullable(transportAttributes);
    }

    public void close() {
        // The body is held in memory, so there is nothing to release.
    }
}
