// Stand-in for the runtime's HTTP module: a client that really sends, over java.net.HttpURLConnection.
module org.mule.runtime.http.api {
    exports org.mule.runtime.http.api.client;
    exports org.mule.runtime.http.api.domain.entity;
    exports org.mule.runtime.http.api.domain.message.request;
    exports org.mule.runtime.http.api.domain.message.response;
}
