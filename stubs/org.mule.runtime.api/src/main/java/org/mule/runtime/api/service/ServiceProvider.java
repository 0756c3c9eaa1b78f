// Stand-in for the runtime's service provider type, which the runtime finds with ServiceLoader.
package org.mule.runtime.api.service;

public interface ServiceProvider {

    ServiceDefinition getServiceDefinition();
}
