// Stand-in for the DataWeave scripting engine module.
module org.mule.weave.runtime {
    exports org.mule.weave.v2.runtime;
}
