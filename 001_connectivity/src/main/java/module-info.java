/**
 * Declares the connectivity service module, which reads the Mule runtime, DataWeave, connectivity
 * model and commons-collections modules. It exports and opens its one package only to
 * org.mule.runtime.service.
 */
module org.mule.service.weave.connectivity {
    requires org.mule.runtime.api;
    requires org.mule.runtime.extensions.api;
    requires scala.library;
    requires org.mule.weave.runtime;
    requires org.mule.weave.metadata.api;
    requires org.mule.weave.module.http;
    requires org.mule.weave.parser;
    requires connectivity.model.api;
    requires org.mule.runtime.metadata.model.api;
    requires org.mule.runtime.http.api;
    requires com.mulesoft.connectivity.mule.api;
    requires org.apache.commons.collections4;
    exports org.mule.service.weave.connectivity to org.mule.runtime.service;
    opens org.mule.service.weave.connectivity to org.mule.runtime.service;

    // ServiceLoader lookups of ServiceProvider through the module layer find
    // MuleConnectivityServiceProvider because of this clause.
    provides org.mule.runtime.api.service.ServiceProvider with org.mule.service.weave.connectivity.MuleConnectivityServiceProvider;
}
