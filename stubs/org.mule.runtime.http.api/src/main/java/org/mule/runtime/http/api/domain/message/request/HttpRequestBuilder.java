// Stand-in for the runtime's HTTP request builder; added headers keep repeated names.
package org.mule.runtime.http.api.domain.message.request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.mule.runtime.http.api.domain.entity.InputStreamHttpEntity;

public class HttpRequestBuilder {

    private String uri;
    private String method = "GET";
    private final List<Map.Entry<String, String>> headers = new ArrayList<>();
    private InputStreamHttpEntity entity;

    public HttpRequestBuilder uri(String uri) {
        this.uri = uri;
        return this;
    }

    public HttpRequestBuilder method(String method) {
        this.method = method;
        return this;
    }

    public HttpRequestBuilder entity(InputStreamHttpEntity entity) {
        this.entity = entity;
        return this;
    }

    public HttpRequestBuilder addHeader(String name, String value) {
        headers.add(Map.entry(name, value));
        return this;
    }

    /**
     * A null uri or entity passes through here, while the runtime's builder rejects a missing URI
     * and defaults to an empty entity.
     */
    public HttpRequest build() {
        return new HttpRequest(uri, method, List.copyOf(headers), entity);
    }
}
