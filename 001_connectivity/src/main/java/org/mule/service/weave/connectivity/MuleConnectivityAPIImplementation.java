/*
 * Bridges Mule runtime connectivity calls to a DataWeave-backed model interpreter. Each call
 * builds linkweave models from string references through ModelBuilderUtils and asks the provider,
 * created once from the scripting engine, for an interpreter matching the given service
 * configuration. It then runs that interpreter and translates the linkweave result types into the
 * Mule API result types.
 */
package org.mule.service.weave.connectivity;

import com.mulesoft.connectivity.linkweave.api.model.BaseExecutableComponentModel;
import com.mulesoft.connectivity.linkweave.api.model.connection.BaseConnectionProviderModel;
import com.mulesoft.connectivity.linkweave.api.model.connection.TestConnectionModel;
import com.mulesoft.connectivity.linkweave.api.model.operation.ResultError;
import com.mulesoft.connectivity.mule.api.MuleConnectivityAPI;
import com.mulesoft.connectivity.mule.api.ServiceConfiguration;
import com.mulesoft.connectivity.mule.api.operation.OperationResult;

import java.util.HashMap;
import java.util.Map;

import org.mule.runtime.api.connection.ConnectionValidationResult;
import org.mule.weave.v2.runtime.DataWeaveScriptingEngine;

public class MuleConnectivityAPIImplementation implements MuleConnectivityAPI {

  /**
   * Shared by both calls and set only in the constructor; being protected, subclasses can read or
   * replace it.
   */
  protected ModelInterpreterProvider modelInterpreterProvider;

  public MuleConnectivityAPIImplementation(DataWeaveScriptingEngine dataWeaveScriptingEngine) {
    this.modelInterpreterProvider = new ModelInterpreterProvider(dataWeaveScriptingEngine);
  }

  @Override
  public ConnectionValidationResult testConnectivity(String testConnectionModelReference,
                                                     String connectionProviderModelReference,
                                                     Map<String, Object> connectionInfo,
                                                     ServiceConfiguration serviceConfiguration) {
    // The test connection model is built first because this overload of the provider model builder
    // takes it as input, which executeOperation does not.
    TestConnectionModel testConnectionModel = ModelBuilderUtils.buildTestConnectionModel(testConnectionModelReference);
    BaseConnectionProviderModel connectionProviderModel = ModelBuilderUtils.buildConnectionProviderModel(connectionProviderModelReference, testConnectionModel);
    com.mulesoft.connectivity.linkweave.api.model.connection.ConnectionValidationResult connectionValidationResult =
        modelInterpreterProvider.getModelInterpreter(serviceConfiguration).testConnection(testConnectionModel, connectionProviderModel, connectionInfo);
    if (connectionValidationResult.isValid()) {
      return ConnectionValidationResult.success();
    }

    // An absent error message becomes null, and absent details yield a wrapping Exception whose
    // message is null.
    return ConnectionValidationResult.failure(connectionValidationResult.getErrorMessage().orElse(null),
        new Exception(connectionValidationResult.getErrorDetails().orElse(null)));
  }

  @Override
  public OperationResult<Object> executeOperation(String connectionProviderModelReference,
                                                  Map<String, Object> connectionInfo,
                                                  String operationModelReference,
                                                  Map<String, Object> parameters,
                                                  boolean isPaginated,
                                                  ServiceConfiguration serviceConfiguration) {

    // This connection provider model is built from its reference alone, without any test
    // connection model.
    BaseConnectionProviderModel connectionProviderModel = ModelBuilderUtils.buildConnectionProviderModel(connectionProviderModelReference);
    // The operation reference is passed twice to the model builder.
    BaseExecutableComponentModel<?> operationModel = ModelBuilderUtils.buildExecutableComponentModel(operationModelReference, operationModelReference, isPaginated);

    com.mulesoft.connectivity.linkweave.api.model.operation.OperationResult<Object> operationResult =
        modelInterpreterProvider.getModelInterpreter(serviceConfiguration).executeOperation(connectionProviderModel, connectionInfo, operationModel, parameters);

    if (operationResult.isSuccess()) {
      return OperationResult.success(operationResult.getValue());
    }

    ResultError resultError = operationResult.getErrorValue();
    // The description becomes null when absent, while value, kind and categories are passed
    // through unchanged; a new empty map fills the final argument.
    return OperationResult.failure(com.mulesoft.connectivity.mule.api.operation.ResultError.error(
        resultError.getDescription().orElse(null), resultError.getValue(),
        resultError.getKind(), resultError.getCategories(), new HashMap<>()));
  }

  @Override
  public String getName() {
    // Fixed name for this implementation, independent of any configuration.
    return "Connectivity DataWeave Service";
  }

}
