// Stand-in for the interpreter's model of a type.
package com.mulesoft.connectivity.linkweave.api.model;

import org.mule.weave.v2.api.tooling.ts.DWType;

/**
 * Builder fills one instance, returned by build; no getters exist.
 */
public class TypeModel {

    private DWType dataType;
    private String modelReference;

    public static class Builder {

        private final TypeModel model = new TypeModel();

        public Builder withDataType(DWType dataType) {
            model.dataType = dataType;
            return this;
        }

        public Builder withModelReference(String modelReference) {
            model.modelReference = modelReference;
            return this;
        }

        public TypeModel build() {
            return model;
        }
    }
}
