// Stand-in for the runtime's HTTP request.
package org.mule.runtime.http.api.domain.message.request;

import java.util.List;
import java.util.Map;

import org.mule.runtime.http.api.domain.entity.InputStreamHttpEntity;

/**
 * The constructor is package-private, so callers outside the package use builder().
 */
public class HttpRequest {

    private final String uri;
    private final String method;
    private final List<Map.Entry<String, String>> headers;
    private final InputStreamHttpEntity entity;

    HttpRequest(String uri, String method, List<Map.Entry<String, String>> headers, InputStreamHttpEntity entity) {
        this.uri = uri;
        this.method = method;
        this.headers = headers;
        this.entity = entity;
    }

    public static HttpRequestBuilder builder() {
        return new HttpRequestBuilder();
    }

    public String getUri() {
        return uri;
    }

    public String getMethod() {
        return method;
    }

    public List<Map.Entry<String, String>> getHeaders() {
        return headers;
    }

    public InputStreamHttpEntity getEntity() {
        return entity;
    }
}
