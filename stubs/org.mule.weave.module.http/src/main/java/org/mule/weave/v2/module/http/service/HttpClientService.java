// Stand-in for the DataWeave HTTP client service: gives a client for a configuration.
package org.mule.weave.v2.module.http.service;

public interface HttpClientService {

    HttpClient getClient(HttpClientConfiguration httpClientConfiguration);
}
