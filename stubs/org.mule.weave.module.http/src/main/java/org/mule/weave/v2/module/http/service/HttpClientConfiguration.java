// Stand-in for the DataWeave HTTP client configuration; nothing here reads a setting of it.
package org.mule.weave.v2.module.http.service;

public class HttpClientConfiguration {
}
