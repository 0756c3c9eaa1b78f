// Stand-in for the DataWeave HTTP client: a request in, a response out.
package org.mule.weave.v2.module.http.service;

public interface HttpClient {

    HttpClientResponse request(HttpClientRequest httpClientRequest);
}
