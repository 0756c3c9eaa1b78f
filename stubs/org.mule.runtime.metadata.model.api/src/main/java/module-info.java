// Stand-in for the runtime's metadata model module: the type that a metadata conversion gives.
module org.mule.runtime.metadata.model.api {
    exports org.mule.metadata.api.model;
}
