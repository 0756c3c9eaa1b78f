// Stand-in for the interpreter's model of a connection test.
package com.mulesoft.connectivity.linkweave.api.model.connection;

/**
 * Builder sets only the reference and build returns it.
 */
public class TestConnectionModel {

    private String modelReference;

    public String getModelReference() {
        return modelReference;
    }

    public static class Builder {

        private final TestConnectionModel model = new TestConnectionModel();

        public Builder withModelReference(String modelReference) {
            model.modelReference = modelReference;
            return this;
        }

        public TestConnectionModel build() {
            return model;
        }
    }
}
