// Stand-in for the DataWeave metadata module: converts a DataWeave type into a runtime metadata type.
module org.mule.weave.metadata.api {
    requires org.mule.runtime.metadata.model.api;
    requires org.mule.weave.parser;
    requires scala.library;
    exports org.mule.weave.v2.metadata.api;
}
