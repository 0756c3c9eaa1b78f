// Stand-in for the runtime's HTTP body read from a stream.
package org.mule.runtime.http.api.domain.entity;

import java.io.InputStream;

public class InputStreamHttpEntity {

    private final InputStream content;

    public InputStreamHttpEntity(InputStream content) {
        this.content = content;
    }

    public InputStream getContent() {
        return content;
    }
}
