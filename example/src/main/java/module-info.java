/**
 * Reads the connectivity and HTTP APIs, and allows Host's ServiceLoader lookup.
 */
module org.mule.service.weave.connectivity.example {
    requires com.mulesoft.connectivity.mule.api;
    requires org.mule.runtime.http.api;
    uses org.mule.runtime.api.service.ServiceProvider;
}
