// Stand-in for the interpreter's model of an operation or a trigger.
package com.mulesoft.connectivity.linkweave.api.model;

/**
 * Builder sets fields on one instance that build returns; only reference and pagination have
 * getters.
 */
public class BaseExecutableComponentModel<T> {

    private String modelReference;
    private String name;
    private boolean paginated;

    public String getModelReference() {
        return modelReference;
    }

    public boolean isPaginated() {
        return paginated;
    }

    public static class ExecutableComponentBuilder {

        private final BaseExecutableComponentModel<Object> model = new BaseExecutableComponentModel<>();

        public ExecutableComponentBuilder withModelReference(String modelReference) {
            model.modelReference = modelReference;
            return this;
        }

        public ExecutableComponentBuilder withName(String name) {
            model.name = name;
            return this;
        }

        public ExecutableComponentBuilder withIsPaginated(boolean paginated) {
            model.paginated = paginated;
            return this;
        }

        public BaseExecutableComponentModel<Object> build() {
            return model;
        }
    }
}
