// Stand-in for the DataWeave HTTP request.
package org.mule.weave.v2.module.http.service;

import java.io.InputStream;

public class HttpClientRequest {

    private final String method;
    private final String url;
    private final HttpClientHeaders headers;
    private final InputStream body;

    public HttpClientRequest(String method, String url, HttpClientHeaders headers, InputStream body) {
        this.method = method;
        this.url = url;
        this.headers = headers;
        this.body = body;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public HttpClientHeaders getHeaders() {
        return headers;
    }

    public InputStream getBody() {
        return body;
    }
}
