// Stand-in for the connectivity service API module: the service interface and its data types.
module com.mulesoft.connectivity.mule.api {
    requires transitive org.mule.runtime.api;
    requires transitive org.mule.runtime.metadata.model.api;
    exports com.mulesoft.connectivity.mule.api;
    exports com.mulesoft.connectivity.mule.api.operation;
    exports com.mulesoft.connectivity.mule.api.trigger;
    exports com.mulesoft.connectivity.mule.api.valueprovider;
}
