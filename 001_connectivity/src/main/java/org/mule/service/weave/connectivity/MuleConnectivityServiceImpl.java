/*
 * Bridges the Mule connectivity service API to a linkweave model interpreter that runs on a
 * DataWeave scripting engine. Most methods follow the same path: they turn string model references
 * into linkweave models through ModelBuilderUtils, wrap the connection model and connection info
 * in a Connection, and ask the ModelInterpreterProvider for an interpreter chosen by the call's
 * ServiceConfiguration. They then run the matching interpreter method. Linkweave results are
 * mapped back to Mule API types through ConverterUtil, and failures become API result errors
 * instead of exceptions. The only state is the interpreter provider, built once and shared by
 * every call; callers carry paging and watermark state between calls.
 */
package org.mule.service.weave.connectivity;

import com.mulesoft.connectivity.linkweave.api.interpreter.Connection;
import com.mulesoft.connectivity.linkweave.api.interpreter.Page;
import com.mulesoft.connectivity.linkweave.api.model.BaseExecutableComponentModel;
import com.mulesoft.connectivity.linkweave.api.model.connection.BaseConnectionProviderModel;
import com.mulesoft.connectivity.linkweave.api.model.connection.ConnectionProviderModel;
import com.mulesoft.connectivity.linkweave.api.model.connection.TestConnectionModel;
import com.mulesoft.connectivity.linkweave.api.model.provider.MetadataProviderModel;
import com.mulesoft.connectivity.linkweave.api.model.provider.ValueProviderModel;
import com.mulesoft.connectivity.mule.api.MetadataModelConverterConfiguration;
import com.mulesoft.connectivity.mule.api.MuleConnectivityService;
import com.mulesoft.connectivity.mule.api.ServiceConfiguration;
import com.mulesoft.connectivity.mule.api.operation.OperationResult;
import com.mulesoft.connectivity.mule.api.trigger.NextData;
import com.mulesoft.connectivity.mule.api.trigger.TriggerPage;
import com.mulesoft.connectivity.mule.api.valueprovider.ProvidedValue;

import java.io.Serializable;
import java.util.Map;
import java.util.Objects;

import org.mule.metadata.api.model.MetadataType;
import org.mule.runtime.api.connection.ConnectionValidationResult;
import org.mule.weave.v2.runtime.DataWeaveScriptingEngine;

public class MuleConnectivityServiceImpl implements MuleConnectivityService {

  /**
   * Created once in the constructor and asked for an interpreter on every call, so each request
   * can pass a different ServiceConfiguration without building a new provider.
   */
  protected ModelInterpreterProvider modelInterpreterProvider;

  public MuleConnectivityServiceImpl(DataWeaveScriptingEngine dataWeaveScriptingEngine) {
    this.modelInterpreterProvider = new ModelInterpreterProvider(dataWeaveScriptingEngine);
  }

  @Override
  public ConnectionValidationResult testConnectivity(String testConnectionModelReference, String connectionProviderModelReference,
                                                     Map<String, Object> connectionInfo, ServiceConfiguration serviceConfiguration) {
    // The test connection model is built first because the connection provider model is built from
    // it; the other methods pass null in its place.
    TestConnectionModel testConnectionModel = ModelBuilderUtils.buildTestConnectionModel(testConnectionModelReference);
    BaseConnectionProviderModel connectionProviderModel =
        ModelBuilderUtils.buildConnectionProviderModel(connectionProviderModelReference, testConnectionModel);

    com.mulesoft.connectivity.linkweave.api.model.connection.ConnectionValidationResult connectionValidationResult =
        modelInterpreterProvider.getModelInterpreter(serviceConfiguration).testConnection(testConnectionModel,
                                                                                          connectionProviderModel,
                                                                                          connectionInfo);
    // The linkweave validation result is turned into the Mule runtime type, where only success or
    // failure is kept.
    if (connectionValidationResult.isValid()) {
      return ConnectionValidationResult.success();
    } else {
      // An absent error message or absent details becomes null, and the details are wrapped in a
      // new Exception so the failure always carries a cause object.
      return ConnectionValidationResult.failure(connectionValidationResult.getErrorMessage().orElse(null),
                                                new Exception(connectionValidationResult.getErrorDetails().orElse(null)));
    }
  }

  @Override
  public OperationResult<Object> executeOperation(String connectionProviderModelReference, Map<String, Object> connectionInfo,
                                         String operationModelReference, Map<String, Object> parameters, boolean isPaginated,
                                         ServiceConfiguration serviceConfiguration) {

    BaseConnectionProviderModel connectionProviderModel =
        ModelBuilderUtils.buildConnectionProviderModel(connectionProviderModelReference, null);
    // The operation reference is passed as both the first and the second argument, and isPaginated
    // decides whether the model is built for paged execution.
    BaseExecutableComponentModel<?> operationModel = ModelBuilderUtils
        .buildExecutableComponentModel(operationModelReference, operationModelReference, isPaginated);

    var operationResult = modelInterpreterProvider
        .getModelInterpreter(serviceConfiguration)
        .executeOperation(Connection.of(connectionProviderModel, connectionInfo), operationModel, parameters);

    return getObjectOperationResult(operationResult);
  }

  @Override
  public OperationResult<Object> executeOperationNextPage(String connectionProviderModelReference,
                                                      Map<String, Object> connectionInfo,
                                                      String operationModelReference, Object nextPageData,
                                                      ServiceConfiguration serviceConfiguration) {

    BaseConnectionProviderModel connectionProviderModel =
        ModelBuilderUtils.buildConnectionProviderModel(connectionProviderModelReference, null);
    // A next-page request always builds the operation model as paginated (true), whatever flag the
    // first-page call used.
    BaseExecutableComponentModel<?> operationModel =
        ModelBuilderUtils.buildExecutableComponentModel(operationModelReference, operationModelReference, true);

    var operationResult = modelInterpreterProvider
        .getModelInterpreter(serviceConfiguration)
        .executeOperationNextPage(Connection.of(connectionProviderModel, connectionInfo), operationModel, nextPageData);

    return getObjectOperationResult(operationResult);
  }

  /**
   * Shared by both operation methods; the interpreter error value is converted only on failure.
   */
  private OperationResult<Object> getObjectOperationResult(com.mulesoft.connectivity.linkweave.api.model.operation.OperationResult<?> operationResult) {
    if (operationResult.isSuccess()) {
      var operationResultValue = operationResult.getValue();
      // A Page result becomes an API page; any other success value is cast to linkweave Content,
      // and a value that is neither throws ClassCastException at that cast.
      if (operationResultValue instanceof Page<?> linkweavePage) {
        var apiPage = ConverterUtil.convertToApiPage(linkweavePage);
        return OperationResult.success(apiPage);
      } else {
        var content = ConverterUtil.convertToApiContent((com.mulesoft.connectivity.linkweave.api.interpreter.Content) operationResultValue);
        return OperationResult.success(content);
      }
    } else {
      return OperationResult
          .failure(ConverterUtil.toApiResultError(operationResult.getErrorValue()));
    }
  }

  @Override
  public OperationResult<com.mulesoft.connectivity.mule.api.Page<ProvidedValue>> executeValueProvider(String connectionProviderModelReference,
                                                                   Map<String, Object> connectionInfo,
                                                                   String valueProviderModelReference,
                                                                   Map<String, Object> parameters, boolean isPaginated,
                                                                   ServiceConfiguration serviceConfiguration) {

    // Value providers use getConnectionProviderModel, which yields a ConnectionProviderModel,
    // rather than the build method used by operations and triggers.
    ConnectionProviderModel connectionProviderModel =
        ModelBuilderUtils
            .getConnectionProviderModel(connectionProviderModelReference);
    // isPaginated is forwarded so the value provider model knows whether the result may span
    // pages.
    ValueProviderModel valueProviderModel = ModelBuilderUtils
        .getValueProviderModel(valueProviderModelReference, isPaginated);

    var valueProviderResult = modelInterpreterProvider
        .getModelInterpreter(serviceConfiguration)
        .executeValueProvider(Connection.of(connectionProviderModel, connectionInfo),
                              valueProviderModel, parameters);

    // On success the provided values are always returned as an API page, even for a non-paginated
    // provider.
    if (valueProviderResult.isSuccess()) {
      return OperationResult
          .success(ConverterUtil
              .convertToApiValueProviderPage(valueProviderResult
                  .getValue()));
    } else {
      return OperationResult
          .failure(ConverterUtil
              .toApiResultError(valueProviderResult.getErrorValue()));
    }
  }

  /**
   * Here connectionInfo is typed Object rather than a Map and goes straight into Connection.of.
   */
  @Override
  public OperationResult<com.mulesoft.connectivity.mule.api.Page<ProvidedValue>> executeValueProviderNextPage(String connectionProviderModelReference,
                                                      Object connectionInfo,
                                                    String valueProviderModelReference, Object nextPageData,
                                                    ServiceConfiguration serviceConfiguration) {

    ConnectionProviderModel connectionProviderModel =
        ModelBuilderUtils
            .getConnectionProviderModel(connectionProviderModelReference);
    // The follow-up call always builds the value provider model as paginated.
    ValueProviderModel valueProviderModel = ModelBuilderUtils
        .getValueProviderModel(valueProviderModelReference, true);

    var valueProviderResult = modelInterpreterProvider
        .getModelInterpreter(serviceConfiguration)
        .executeValueProviderNextPage(Connection.of(connectionProviderModel, connectionInfo),
                                      valueProviderModel, nextPageData);

    if (valueProviderResult.isSuccess()) {
      return OperationResult
          .success(ConverterUtil
              .convertToApiValueProviderPage(valueProviderResult
                  .getValue()));
    } else {
      return OperationResult
          .failure(ConverterUtil
              .toApiResultError(valueProviderResult.getErrorValue()));
    }
  }

  @Override
  public OperationResult<MetadataType> executeMetadataProvider(String connectionProviderModelReference,
                                                                Map<String, Object> connectionInfo,
                                                                String metadataProviderModelReference,
                                                                Map<String, Object> parameters,
                                                                ServiceConfiguration serviceConfiguration) {
    ConnectionProviderModel connectionProviderModel =
        ModelBuilderUtils
            .getConnectionProviderModel(connectionProviderModelReference);

    // Metadata providers take no pagination flag, and the request yields a single metadata type.
    MetadataProviderModel metadataProviderModel =
        ModelBuilderUtils.getMetadataProviderModel(metadataProviderModelReference);

    var metadataProviderResult = modelInterpreterProvider
        .getModelInterpreter(serviceConfiguration)
        .executeMetadataProvider(Connection.of(connectionProviderModel, connectionInfo), metadataProviderModel,
                              parameters);

    if (metadataProviderResult.isSuccess()) {
      // The converter configuration is read from the service config only after a successful
      // result, under the key "metadataModelConverterConfiguration".
      final Object metadataModelConverterConfigurationObj = serviceConfiguration
          .getConfig()
          .get("metadataModelConverterConfiguration");
      // The configured overload is used only when the stored value is a
      // MetadataModelConverterConfiguration; a missing key, a null value or any other type falls
      // back to the overload without configuration.
      if (metadataModelConverterConfigurationObj instanceof MetadataModelConverterConfiguration metadataModelConverterConfiguration) {
        return OperationResult
            .success(ConverterUtil.convertToMetadataType(metadataProviderResult
                    .getValue(), metadataModelConverterConfiguration));
      } else {
        return OperationResult
            .success(ConverterUtil.convertToMetadataType(metadataProviderResult
                .getValue()));
      }
    } else {
      return OperationResult
          .failure(ConverterUtil
              .toApiResultError(metadataProviderResult.getErrorValue()));
    }

  }

  @Override
  public OperationResult<TriggerPage> executeTrigger(String connectionProviderModelReference,
                                                      Map<String, Object> connectionInfo,
                                                      String triggerModelReference, Object watermark,
                                                      Map<String, Object> parameters,
                                                      ServiceConfiguration serviceConfiguration) {

    // A null watermark fails fast with NullPointerException before any model is built or the
    // interpreter is reached.
    Objects.requireNonNull(watermark);
    BaseConnectionProviderModel connectionProviderModel =
        ModelBuilderUtils.buildConnectionProviderModel(connectionProviderModelReference, null);
    // Trigger models are always built as paginated here, so the result can be continued through
    // executeTriggerNextPage.
    BaseExecutableComponentModel<?> triggerModel = ModelBuilderUtils
        .buildExecutableComponentModel(triggerModelReference, triggerModelReference, true);

    var triggerResult = modelInterpreterProvider
        .getModelInterpreter(serviceConfiguration)
        .executeTrigger(Connection.of(connectionProviderModel, connectionInfo), triggerModel, watermark, parameters);

    if (triggerResult.isSuccess()) {
      // The trigger page is converted to the API TriggerPage on success.
      return OperationResult
          .success(ConverterUtil.convertToApiTriggerPage(triggerResult.getValue()));
    } else {
      return OperationResult
          .failure(ConverterUtil.toApiResultError(triggerResult.getErrorValue()));
    }
  }

  @Override
  public OperationResult<TriggerPage> executeTriggerNextPage(String connectionProviderModelReference,
                                                     Map<String, Object> connectionInfo,
                                                     String triggerModelReference, NextData nextData,
                                                     ServiceConfiguration serviceConfiguration) {
    // A null nextData is rejected before conversion; the converted linkweave NextData is what the
    // interpreter receives.
    Objects.requireNonNull(nextData);
    var linkweaveNextData = ConverterUtil.convertToLinkweaveNextData(nextData);

    BaseConnectionProviderModel connectionProviderModel = ModelBuilderUtils
        .buildConnectionProviderModel(connectionProviderModelReference, null);

    // Built the same way as in executeTrigger so the next-page call works against an equivalent
    // trigger model.
    BaseExecutableComponentModel<?> triggerModel =
        ModelBuilderUtils.buildExecutableComponentModel(triggerModelReference, triggerModelReference, true);
    var triggerResult = modelInterpreterProvider
        .getModelInterpreter(serviceConfiguration)
        .executeTriggerNextPage(Connection.of(connectionProviderModel, connectionInfo), triggerModel, linkweaveNextData);

    if (triggerResult.isSuccess()) {
      return OperationResult
          .success(ConverterUtil.convertToApiTriggerPage(triggerResult.getValue()));
    } else {
      return OperationResult
          .failure(ConverterUtil.toApiResultError(triggerResult.getErrorValue()));
    }
  }

  /**
   * Needs no connection or connection info; only the trigger model and the two watermarks reach
   * the interpreter, which produces the int result.
   */
  @Override
  public int executeTriggerCompareWatermark(String triggerModelReference, Serializable firstWatermark,
                                                    Serializable secondWatermark, ServiceConfiguration serviceConfiguration) {
    // Unlike the other trigger methods, the model is built with pagination set to false.
    BaseExecutableComponentModel<?> triggerModel =
        ModelBuilderUtils.buildExecutableComponentModel(triggerModelReference, triggerModelReference, false);
    return modelInterpreterProvider
        .getModelInterpreter(serviceConfiguration)
        .executeTriggerCompareWatermark(triggerModel, firstWatermark, secondWatermark);
  }

  @Override
  public Serializable getInitialWatermark(String connectionProviderModelReference, Map<String, Object> connectionInfo,
                                          String triggerModelReference, Map<String, Object> parameters,
                                          ServiceConfiguration serviceConfiguration) {

    BaseConnectionProviderModel connectionProviderModel = ModelBuilderUtils
        .buildConnectionProviderModel(connectionProviderModelReference, null);

    // The initial watermark uses the same paginated trigger model as executeTrigger, so its result
    // can be passed directly as that method's non-null watermark.
    BaseExecutableComponentModel<?> triggerModel =
        ModelBuilderUtils.buildExecutableComponentModel(triggerModelReference, triggerModelReference, true);

    return modelInterpreterProvider
        .getModelInterpreter(serviceConfiguration).getInitialWatermark(Connection.of(connectionProviderModel, connectionInfo), triggerModel, parameters);
  }


  @Override
  public String getName() {
    // Fixed service name, independent of any configuration.
    return "Connectivity DataWeave Service";
  }

}
