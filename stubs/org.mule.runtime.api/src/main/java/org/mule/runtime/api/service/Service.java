// Stand-in for the runtime's service type: a service that the runtime can name.
package org.mule.runtime.api.service;

public interface Service {

    String getName();
}
