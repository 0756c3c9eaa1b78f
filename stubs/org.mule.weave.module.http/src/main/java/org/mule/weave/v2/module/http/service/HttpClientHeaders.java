// Stand-in for the DataWeave HTTP headers: a list of name and value pairs.
package org.mule.weave.v2.module.http.service;

import java.util.List;
import java.util.Optional;

public class HttpClientHeaders {

    private final List<HttpHeader> headers;

    public HttpClientHeaders(List<HttpHeader> headers) {
        this.headers = headers;
    }

    public List<HttpHeader> getHeaders() {
        return headers;
    }

    public Optional<String> firstValueIgnoreCase(String name) {
        return headers.stream().filter(header -> header.getName().equalsIgnoreCase(name)).map(HttpHeader::getValue).findFirst();
    }

    public static class HttpHeader {

        private final String name;
        private final String value;

        private HttpHeader(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public static HttpHeader of(String name, String value) {
            return new HttpHeader(name, value);
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
