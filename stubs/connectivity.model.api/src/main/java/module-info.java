// Stand-in for the connector model interpreter module: runs each model as one HTTP GET.
module connectivity.model.api {
    requires org.mule.weave.module.http;
    requires org.mule.weave.parser;
    requires org.mule.weave.runtime;
    exports com.mulesoft.connectivity.linkweave.api.interpreter;
    exports com.mulesoft.connectivity.linkweave.api.model;
    exports com.mulesoft.connectivity.linkweave.api.model.connection;
    exports com.mulesoft.connectivity.linkweave.api.model.operation;
    exports com.mulesoft.connectivity.linkweave.api.model.provider;
    exports com.mulesoft.connectivity.linkweave.api.model.trigger;
}
