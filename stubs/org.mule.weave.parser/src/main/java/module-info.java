// Stand-in for the DataWeave parser module: the type classes that the plug-in uses.
module org.mule.weave.parser {
    exports org.mule.weave.v2.api.tooling.ts;
    exports org.mule.weave.v2.ts;
}
