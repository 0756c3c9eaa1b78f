/*
 * Creates ModelInterpreter instances bound to one DataWeave scripting engine and one bounded,
 * synchronized LRU cache. Each call reads the runtime HTTP client from the ServiceConfiguration,
 * wraps it in an HttpClientServiceAdapter and registers it as the HttpClientService. A new adapter
 * and interpreter are made per call, and only the engine and cache are shared across them.
 */
package org.mule.service.weave.connectivity;

import com.mulesoft.connectivity.linkweave.api.interpreter.ModelInterpreter;
import com.mulesoft.connectivity.linkweave.api.interpreter.ModelInterpreterConfig;
import com.mulesoft.connectivity.mule.api.ServiceConfiguration;

import java.util.Collections;
import java.util.Map;

import org.apache.commons.collections4.map.LRUMap;
import org.mule.runtime.http.api.client.HttpClient;
import org.mule.weave.v2.module.http.service.HttpClientService;
import org.mule.weave.v2.runtime.DataWeaveScriptingEngine;

public class ModelInterpreterProvider {

    /**
     * Gives the service interface under which the adapter is registered, keyed by client type.
     * Only the HTTPCLIENT entry exists, and Map.of makes the map immutable.
     */
    private static final Map<String, Class<?>> CLIENT_TYPE_TO_SERVICE_CLASS_MAP =
            Map.of(ServiceConfiguration.CLIENT_TYPE.HTTPCLIENT.toString(), HttpClientService.class);
    /**
     * With 2000 entries present, inserting a 2001st distinct key evicts the least recently used
     * entry.
     */
    private static final int MAX_CACHE_SIZE = 2000;

    private final DataWeaveScriptingEngine dataWeaveScriptingEngine;
    /**
     * One cache is shared by every interpreter this provider creates, so entries outlive single
     * calls and are bounded at {@link #MAX_CACHE_SIZE} by least-recently-used eviction.
     */
    private final Map<Object, Object> cache;

    public ModelInterpreterProvider(DataWeaveScriptingEngine dataWeaveScriptingEngine) {
        this.dataWeaveScriptingEngine = dataWeaveScriptingEngine;

        // Bounded LRU cache, wrapped with synchronizedMap for thread-safety.
        this.cache = Collections.synchronizedMap(new LRUMap<>(MAX_CACHE_SIZE));
    }

    /**
     * The value under the HTTPCLIENT key must be a runtime HttpClient. A missing key yields null,
     * which fails the check and throws IllegalArgumentException with a message starting "null is
     * not an instance of".
     */
    public ModelInterpreter getModelInterpreter(ServiceConfiguration serviceConfiguration) {

        Object config = serviceConfiguration.getConfig().get(ServiceConfiguration.CLIENT_TYPE.HTTPCLIENT.toString());
        if (config instanceof HttpClient httpClient) {
            ModelInterpreterConfig modelInterpreterConfig = new ModelInterpreterConfig.Builder()
                    .addService(CLIENT_TYPE_TO_SERVICE_CLASS_MAP.get(ServiceConfiguration.CLIENT_TYPE.HTTPCLIENT.toString()),
                            new HttpClientServiceAdapter(httpClient))
                    .cache(cache)
                    .build();
            return new ModelInterpreter(dataWeaveScriptingEngine, modelInterpreterConfig);
        } else {
            throw new IllegalArgumentException(config + " is not an instance of " + HttpClientService.class.getName());
        }

    }
}
