// Stand-in for the runtime's HTTP response.
package org.mule.runtime.http.api.domain.message.response;

import java.util.Map;

import org.mule.runtime.http.api.domain.entity.InputStreamHttpEntity;

public class HttpResponse {

    private final int statusCode;
    private final String reasonPhrase;
    /**
     * Holds one value per name, unlike the runtime's response, whose header multimap keeps
     * repeated names.
     */
    private final Map<String, String> headers;
    private final InputStreamHttpEntity entity;

    public HttpResponse(int statusCode, String reasonPhrase, Map<String, String> headers, InputStreamHttpEntity entity) {
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.headers = headers;
        this.entity = entity;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getReasonPhrase() {
        return reasonPhrase;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public InputStreamHttpEntity getEntity() {
        return entity;
    }
}
