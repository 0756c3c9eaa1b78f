// Stand-in for the interpreter's model of a value provider.
package com.mulesoft.connectivity.linkweave.api.model.provider;

import com.mulesoft.connectivity.linkweave.api.model.TypeModel;

/**
 * Builder fills name, reference, four type models and pagination on one instance that build
 * returns; the reference is the only field with a getter.
 */
public class ValueProviderModel {

    private String name;
    private String modelReference;
    private TypeModel providedValueType;
    private TypeModel inputType;
    private TypeModel displayPropertiesType;
    private TypeModel errorOutputType;
    private boolean paginated;

    public String getModelReference() {
        return modelReference;
    }

    public static class Builder {

        private final ValueProviderModel model = new ValueProviderModel();

        public Builder name(String name) {
            model.name = name;
            return this;
        }

        public Builder withModelReference(String modelReference) {
            model.modelReference = modelReference;
            return this;
        }

        public Builder providedValueType(TypeModel providedValueType) {
            model.providedValueType = providedValueType;
            return this;
        }

        public Builder inputType(TypeModel inputType) {
            model.inputType = inputType;
            return this;
        }

        public Builder displayPropertiesType(TypeModel displayPropertiesType) {
            model.displayPropertiesType = displayPropertiesType;
            return this;
        }

        public Builder errorOutputType(TypeModel errorOutputType) {
            model.errorOutputType = errorOutputType;
            return this;
        }

        public Builder isPaginated(boolean paginated) {
            model.paginated = paginated;
            return this;
        }

        public ValueProviderModel build() {
            return model;
        }
    }
}
