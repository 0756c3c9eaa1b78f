// Stand-in for the runtime's service definition: a service and the interface it is offered under.
package org.mule.runtime.api.service;

public class ServiceDefinition {

    private final Class<? extends Service> serviceClass;
    private final Service service;

    /**
     * The interface is kept, but this stub has no getServiceClass(), unlike the runtime's class.
     */
    public ServiceDefinition(Class<? extends Service> serviceClass, Service service) {
        this.serviceClass = serviceClass;
        this.service = service;
    }

    public Service getService() {
        return service;
    }
}
