// Stand-in for the interpreter's model of a named connection provider with an input type.
package com.mulesoft.connectivity.linkweave.api.model.connection;

import com.mulesoft.connectivity.linkweave.api.model.TypeModel;

/**
 * Builder sets name, input type and the inherited package-private reference; build returns that
 * instance.
 */
public class ConnectionProviderModel extends BaseConnectionProviderModel {

    private String name;
    private TypeModel inputType;

    public static class Builder {

        private final ConnectionProviderModel model = new ConnectionProviderModel();

        public Builder name(String name) {
            model.name = name;
            return this;
        }

        public Builder withModelReference(String modelReference) {
            model.modelReference = modelReference;
            return this;
        }

        public Builder inputType(TypeModel inputType) {
            model.inputType = inputType;
            return this;
        }

        public ConnectionProviderModel build() {
            return model;
        }
    }
}
