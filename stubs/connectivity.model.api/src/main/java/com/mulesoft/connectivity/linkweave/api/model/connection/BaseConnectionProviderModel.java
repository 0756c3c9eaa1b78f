// Stand-in for the interpreter's model of a connection provider.
package com.mulesoft.connectivity.linkweave.api.model.connection;

/**
 * Builder fills one instance and build returns it; no getters are defined.
 */
public class BaseConnectionProviderModel {

    String modelReference;
    private TestConnectionModel testConnection;

    public static class Builder {

        private final BaseConnectionProviderModel model = new BaseConnectionProviderModel();

        public Builder withModelReference(String modelReference) {
            model.modelReference = modelReference;
            return this;
        }

        public Builder testConnection(TestConnectionModel testConnection) {
            model.testConnection = testConnection;
            return this;
        }

        public BaseConnectionProviderModel build() {
            return model;
        }
    }
}
