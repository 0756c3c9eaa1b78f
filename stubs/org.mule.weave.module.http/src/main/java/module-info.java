// Stand-in for the DataWeave HTTP module: the HTTP client service that the model interpreter sends through.
module org.mule.weave.module.http {
    exports org.mule.weave.v2.module.http.service;
}
