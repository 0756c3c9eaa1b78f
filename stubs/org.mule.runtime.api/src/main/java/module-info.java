// Stand-in for the runtime's API module: only the types that this project calls.
module org.mule.runtime.api {
    exports org.mule.runtime.api.alert;
    exports org.mule.runtime.api.connection;
    exports org.mule.runtime.api.scheduler;
    exports org.mule.runtime.api.service;
}
