// Stand-in for the connectivity service configuration: the settings and clients that the runtime hands in, by key.
package com.mulesoft.connectivity.mule.api;

import java.util.Map;

public class ServiceConfiguration {

    public enum CLIENT_TYPE {
        HTTPCLIENT
    }

    private final Map<String, Object> config;

    public ServiceConfiguration(Map<String, Object> config) {
        this.config = config;
    }

    public Map<String, Object> getConfig() {
        return config;
    }
}
