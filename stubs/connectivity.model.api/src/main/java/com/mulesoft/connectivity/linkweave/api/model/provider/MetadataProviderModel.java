// Stand-in for the interpreter's model of a metadata provider.
package com.mulesoft.connectivity.linkweave.api.model.provider;

import com.mulesoft.connectivity.linkweave.api.model.TypeModel;

/**
 * Builder sets name, reference, input and error types on one instance; only the reference has a
 * getter.
 */
public class MetadataProviderModel {

    private String name;
    private String modelReference;
    private TypeModel inputType;
    private TypeModel errorOutputType;

    public String getModelReference() {
        return modelReference;
    }

    public static class Builder {

        private final MetadataProviderModel model = new MetadataProviderModel();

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

        public Builder errorOutputType(TypeModel errorOutputType) {
            model.errorOutputType = errorOutputType;
            return this;
        }

        public MetadataProviderModel build() {
            return model;
        }
    }
}
