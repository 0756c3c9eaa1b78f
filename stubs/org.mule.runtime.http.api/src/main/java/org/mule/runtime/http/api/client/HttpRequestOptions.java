// Stand-in for the runtime's options of one HTTP request.
package org.mule.runtime.http.api.client;

/**
 * Redirect following defaults to true unless the builder turns it off.
 */
public class HttpRequestOptions {

    private final boolean followsRedirect;

    private HttpRequestOptions(boolean followsRedirect) {
        this.followsRedirect = followsRedirect;
    }

    public static Builder builder() {
        return new Builder();
    }

    public boolean isFollowsRedirect() {
        return followsRedirect;
    }

    public static class Builder {

        private boolean followsRedirect = true;

        public Builder followsRedirect(boolean followsRedirect) {
            this.followsRedirect = followsRedirect;
            return this;
        }

        public HttpRequestOptions build() {
            return new HttpRequestOptions(followsRedirect);
        }
    }
}
