/*
 * Static factories that build linkweave connectivity models from model-reference selector strings.
 * They cover test-connection and connection-provider models (the latter wrapping a test model),
 * executable components with a name and paging flag, and placeholder connection, value and
 * metadata provider models. In the placeholder models every type slot holds a NullType TypeModel
 * carrying the same reference.
 */
package org.mule.service.weave.connectivity;

import com.mulesoft.connectivity.linkweave.api.model.BaseExecutableComponentModel;
import com.mulesoft.connectivity.linkweave.api.model.TypeModel;
import com.mulesoft.connectivity.linkweave.api.model.connection.BaseConnectionProviderModel;
import com.mulesoft.connectivity.linkweave.api.model.connection.ConnectionProviderModel;
import com.mulesoft.connectivity.linkweave.api.model.connection.TestConnectionModel;
import com.mulesoft.connectivity.linkweave.api.model.provider.MetadataProviderModel;
import com.mulesoft.connectivity.linkweave.api.model.provider.ValueProviderModel;

import java.util.Objects;

import org.mule.weave.v2.ts.NullType;

public class ModelBuilderUtils {

    /**
     * All members are static, so instantiation is blocked.
     */
    private ModelBuilderUtils() {
    }

    /**
     * Only the model reference is set.
     */
    public static TestConnectionModel buildTestConnectionModel(String testConnectionSelector) {
        return new TestConnectionModel.Builder()
                .withModelReference(testConnectionSelector)
                .build();
    }

    /**
     * The test model, usually built by buildTestConnectionModel, is attached as given.
     */
    public static BaseConnectionProviderModel buildConnectionProviderModel(String connectionProviderSelector, TestConnectionModel testConnectionModel) {
        return new BaseConnectionProviderModel.Builder()
                .withModelReference(connectionProviderSelector)
                .testConnection(testConnectionModel)
                .build();
    }

    /**
     * A null modelName throws NullPointerException with this message before the builder runs. The
     * selector is not checked here.
     */
    public static BaseExecutableComponentModel<?> buildExecutableComponentModel(String executableComponentSelector, String modelName, boolean isPaginated) {
        Objects.requireNonNull(modelName, "modelName cannot be null");
        return new BaseExecutableComponentModel.ExecutableComponentBuilder()
                .withModelReference(executableComponentSelector)
                .withName(modelName)
                .withIsPaginated(isPaginated)
                .build();
    }

    /**
     * The reference serves as both name and reference, and the input type is a NullType TypeModel
     * tagged with the same reference.
     */
    public static ConnectionProviderModel getConnectionProviderModel(String connectionProviderModelReference) {
        TypeModel nullTypeModel = new TypeModel.Builder().withDataType(new NullType()).withModelReference(connectionProviderModelReference).build();
        return new ConnectionProviderModel.Builder()
                .name(connectionProviderModelReference)
                .withModelReference(connectionProviderModelReference)
                .inputType(nullTypeModel)
                .build();
    }

    /**
     * One TypeModel instance fills all four type slots, so only the paging flag differs between
     * calls with the same reference.
     */
    public static ValueProviderModel getValueProviderModel(String valueProviderModelReference, boolean isPaginated) {
        TypeModel nullTypeModel = new TypeModel.Builder().withDataType(new NullType()).withModelReference(valueProviderModelReference).build();
        return new ValueProviderModel.Builder()
                .name(valueProviderModelReference)
                .withModelReference(valueProviderModelReference)
                .providedValueType(nullTypeModel)
                .inputType(nullTypeModel)
                .displayPropertiesType(nullTypeModel)
                .errorOutputType(nullTypeModel)
                .isPaginated(isPaginated)
                .build();
    }

    /**
     * Follows the same pattern, with the NullType model used for both the input and error-output
     * types.
     */
    public static MetadataProviderModel getMetadataProviderModel(String metadataProviderModelReference) {
        TypeModel nullTypeModel = new TypeModel.Builder().withDataType(new NullType()).withModelReference(metadataProviderModelReference).build();
        return new MetadataProviderModel.Builder()
                .name(metadataProviderModelReference)
                .withModelReference(metadataProviderModelReference)
                .inputType(nullTypeModel)
                .errorOutputType(nullTypeModel)
                .build();
    }
}
