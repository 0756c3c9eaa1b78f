/*
 * Registers MuleConnectivityService with Mule, backed by an implementation built on a newly
 * created DataWeave scripting engine.
 */
package org.mule.service.weave.connectivity;

import com.mulesoft.connectivity.mule.api.MuleConnectivityService;

import org.mule.runtime.api.service.ServiceDefinition;
import org.mule.runtime.api.service.ServiceProvider;
import org.mule.weave.v2.runtime.DataWeaveScriptingEngine;

public class MuleConnectivityServiceProvider implements ServiceProvider {

  @Override
  public ServiceDefinition getServiceDefinition() {
    return new ServiceDefinition(MuleConnectivityService.class, new MuleConnectivityServiceImpl(new DataWeaveScriptingEngine()));
  }

}
