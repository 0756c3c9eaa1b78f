// Stand-in for the interpreter's configuration: the services it calls, by type, and its cache.
package com.mulesoft.connectivity.linkweave.api.interpreter;

import java.util.HashMap;
import java.util.Map;

/**
 * Services are keyed by exact class; getService returns null for an unregistered class.
 */
public class ModelInterpreterConfig {

    private final Map<Class<?>, Object> services = new HashMap<>();
    private Map<Object, Object> cache;

    public <S> S getService(Class<S> serviceClass) {
        return serviceClass.cast(services.get(serviceClass));
    }

    public static class Builder {

        private final ModelInterpreterConfig config = new ModelInterpreterConfig();

        public Builder addService(Class<?> serviceClass, Object service) {
            config.services.put(serviceClass, service);
            return this;
        }

        public Builder cache(Map<Object, Object> cache) {
            config.cache = cache;
            return this;
        }

        public ModelInterpreterConfig build() {
            return config;
        }
    }
}
