// Stand-in for the runtime's HTTP client: sends each request over java.net.HttpURLConnection.
package org.mule.runtime.http.api.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.mule.runtime.http.api.domain.entity.InputStreamHttpEntity;
import org.mule.runtime.http.api.domain.message.request.HttpRequest;
import org.mule.runtime.http.api.domain.message.response.HttpResponse;

/**
 * Opens a blocking connection per request, copies headers and any body, then wraps status,
 * comma-joined headers and the response or error stream in a response.
 */
public class HttpClient {

    public HttpResponse send(HttpRequest request, HttpRequestOptions options) throws IOException, TimeoutException {
        HttpURLConnection connection = (HttpURLConnection) URI.create(request.getUri()).toURL().openConnection();
        connection.setInstanceFollowRedirects(options.isFollowsRedirect());
        connection.setRequestMethod(request.getMethod());
        request.getHeaders().forEach(header -> connection.addRequestProperty(header.getKey(), header.getValue()));
        if (request.getEntity() != null) {
            connection.setDoOutput(true);
            try (OutputStream output = connection.getOutputStream()) {
                request.getEntity().getContent().transferTo(output);
            }
        }
        int statusCode = connection.getResponseCode();
        Map<String, String> headers = new LinkedHashMap<>();
        connection.getHeaderFields().forEach((name, values) -> {
            if (name != null) {
                headers.put(name, String.join(",", values));
            }
        });
        InputStream body = statusCode < 400 ? connection.getInputStream() : connection.getErrorStream();
        return new HttpResponse(statusCode, connection.getResponseMessage(), headers, new InputStreamHttpEntity(body));
    }
}
