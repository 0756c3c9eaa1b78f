/*
 * Bridges the DataWeave HTTP module's HttpClientService onto the runtime HttpClient. getClient
 * returns a function that converts each request into a runtime request builder (URL, method,
 * optional body, headers) and sends it synchronously without following redirects. The reply is
 * wrapped in a view that reads status, reason, headers and body from the runtime response on each
 * access. Every client handed out sends through the same runtime client.
 */
package org.mule.service.weave.connectivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeoutException;

import org.mule.runtime.http.api.client.HttpClient;
import org.mule.runtime.http.api.client.HttpRequestOptions;
import org.mule.runtime.http.api.domain.entity.InputStreamHttpEntity;
import org.mule.runtime.http.api.domain.message.request.HttpRequest;
import org.mule.runtime.http.api.domain.message.request.HttpRequestBuilder;
import org.mule.runtime.http.api.domain.message.response.HttpResponse;
import org.mule.weave.v2.module.http.service.HttpClientConfiguration;
import org.mule.weave.v2.module.http.service.HttpClientHeaders;
import org.mule.weave.v2.module.http.service.HttpClientRequest;
import org.mule.weave.v2.module.http.service.HttpClientResponse;
import org.mule.weave.v2.module.http.service.HttpClientService;

/**
 * Adapts the {@link HttpClient} provided by the mule runtime to the interface that {@link ModelInterpreter} expects.
 *
 */

public class HttpClientServiceAdapter implements HttpClientService {

    /**
     * Stored in lower case, but getContentType matches it ignoring case, so a header named
     * "Content-Type" is found as well.
     */
    public static final String CONTENT_TYPE_HEADER_NAME = "content-type";

    /**
     * The {@link HttpClient} instance that is provided by the runtime.
     */
    private final HttpClient runtimeHttpClient;

    /**
     * The runtime client is only held here and is never started or stopped by this class.
     */
    public HttpClientServiceAdapter(HttpClient httpClient) {
        runtimeHttpClient = httpClient;
    }

    /**
     * Each call returns a new stateless lambda, so the only thing shared between requests is the
     * runtime client.
     */
    @Override
    public org.mule.weave.v2.module.http.service.HttpClient getClient(HttpClientConfiguration httpClientConfiguration) {
        return httpClientRequest -> {

            HttpRequestBuilder runtimeRequestBuilder = buildRuntimeHttpRequestBuilder(httpClientRequest);

            HttpResponse runtimeHttpResponse = executeHttpRequest(runtimeHttpClient, runtimeRequestBuilder);

            return buildHttpClientResponse(runtimeHttpResponse);
        };
    }

    /**
     * Redirects are disabled, so a 3xx response reaches the caller unchanged. Checked I/O and
     * timeout failures are rethrown as RuntimeException with the original exception as the cause.
     */
    private HttpResponse executeHttpRequest(HttpClient runtimeHttpClient, HttpRequestBuilder runtimeRequestBuilder) {
        try {
            return runtimeHttpClient.send(runtimeRequestBuilder.build(), HttpRequestOptions.builder()
                    .followsRedirect(false).build());
        } catch (IOException | TimeoutException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * An entity is attached only when a body exists, so a request without a body carries no
     * entity. Each request header results in one addHeader call.
     */
    private HttpRequestBuilder buildRuntimeHttpRequestBuilder(HttpClientRequest httpClientRequest) {
        HttpRequestBuilder runtimeRequestBuilder = HttpRequest.builder().uri(httpClientRequest.getUrl()).method(httpClientRequest.getMethod());

        if (httpClientRequest.getBody() != null) {
            runtimeRequestBuilder.entity(new InputStreamHttpEntity(httpClientRequest.getBody()));
        }
        httpClientRequest.getHeaders().getHeaders().forEach(httpHeader -> runtimeRequestBuilder.addHeader(httpHeader.getName(), httpHeader.getValue()));
        return runtimeRequestBuilder;
    }

    /**
     * Every accessor reads the runtime response lazily. getHeaders rebuilds the header list on
     * each call, and getContentType calls it too.
     */
    private HttpClientResponse buildHttpClientResponse(HttpResponse runtimeHttpResponse) {
        return new HttpClientResponse() {

            @Override
            public int getStatus() {
                return runtimeHttpResponse.getStatusCode();
            }

            @Override
            public Optional<String> getStatusText() {
                return Optional.ofNullable(runtimeHttpResponse.getReasonPhrase());
            }

            @Override
            public HttpClientHeaders getHeaders() {
                return buildHttpClientHeaders(runtimeHttpResponse);
            }

            @Override
            public Optional<String> getContentType() {
                // Returns the first content-type value found, or empty when the header is missing.
                return getHeaders().firstValueIgnoreCase(CONTENT_TYPE_HEADER_NAME);
            }

            @Override
            public Optional<InputStream> getBody() {
                // Null entity content becomes an empty Optional, but the entity itself is
                // dereferenced directly.
                return Optional.ofNullable(runtimeHttpResponse.getEntity().getContent());
            }

        };
    }

    /**
     * Each key/value pair produced by the runtime headers' forEach becomes one header, kept in
     * iteration order.
     */
    private HttpClientHeaders buildHttpClientHeaders(HttpResponse runtimeHttpResponse) {
        List<HttpClientHeaders.HttpHeader> httpHeaderList = new ArrayList<>();
        runtimeHttpResponse.getHeaders().forEach((key, value) -> httpHeaderList.add(HttpClientHeaders.HttpHeader.of(key, value)));
        return new HttpClientHeaders(httpHeaderList);
    }

}
