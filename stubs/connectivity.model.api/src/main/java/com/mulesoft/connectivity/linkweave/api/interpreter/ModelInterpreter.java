// Stand-in for the connector model interpreter: instead of running a connector's DataWeave, it runs each model as one HTTP GET
// to the connection info's baseUri and the model reference, sent through the configured HttpClientService, and builds each
// result from the response.
package com.mulesoft.connectivity.linkweave.api.interpreter;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.mulesoft.connectivity.linkweave.api.model.BaseExecutableComponentModel;
import com.mulesoft.connectivity.linkweave.api.model.connection.BaseConnectionProviderModel;
import com.mulesoft.connectivity.linkweave.api.model.connection.ConnectionValidationResult;
import com.mulesoft.connectivity.linkweave.api.model.connection.TestConnectionModel;
import com.mulesoft.connectivity.linkweave.api.model.operation.OperationResult;
import com.mulesoft.connectivity.linkweave.api.model.operation.ResultError;
import com.mulesoft.connectivity.linkweave.api.model.provider.MetadataProviderModel;
import com.mulesoft.connectivity.linkweave.api.model.provider.ProvidedValue;
import com.mulesoft.connectivity.linkweave.api.model.provider.ValueProviderModel;
import com.mulesoft.connectivity.linkweave.api.model.trigger.NextData;
import com.mulesoft.connectivity.linkweave.api.model.trigger.NextPoll;
import com.mulesoft.connectivity.linkweave.api.model.trigger.TriggerItem;
import com.mulesoft.connectivity.linkweave.api.model.trigger.TriggerPage;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.io.UncheckedIOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.mule.weave.v2.api.tooling.ts.DWType;
import org.mule.weave.v2.module.http.service.HttpClientConfiguration;
import org.mule.weave.v2.module.http.service.HttpClientHeaders;
import org.mule.weave.v2.module.http.service.HttpClientRequest;
import org.mule.weave.v2.module.http.service.HttpClientResponse;
import org.mule.weave.v2.module.http.service.HttpClientService;
import org.mule.weave.v2.runtime.DataWeaveScriptingEngine;
import org.mule.weave.v2.ts.NullType;
import org.mule.weave.v2.ts.WeaveType;

public class ModelInterpreter {

    private final ModelInterpreterConfig config;

    /**
     * This stub ignores the scripting engine and keeps only the config, which supplies the
     * HttpClientService for every request.
     */
    public ModelInterpreter(DataWeaveScriptingEngine dataWeaveScriptingEngine, ModelInterpreterConfig config) {
        this.config = config;
    }

    public ConnectionValidationResult testConnection(TestConnectionModel testConnectionModel,
                                                     BaseConnectionProviderModel connectionProviderModel, Map<String, Object> connectionInfo) {
        Reply reply = get(connectionInfo, testConnectionModel.getModelReference(), Map.of());
        return reply.failed() ? new ConnectionValidationResult(false, reply.reason(), reply.text()) : new ConnectionValidationResult(true, null, null);
    }

    public OperationResult<Object> executeOperation(Connection connection, BaseExecutableComponentModel<?> operationModel,
                                                    Map<String, Object> parameters) {
        return operationResult(get(connection.connectionInfo(), operationModel.getModelReference(), parameters), operationModel.isPaginated());
    }

    public OperationResult<Object> executeOperationNextPage(Connection connection, BaseExecutableComponentModel<?> operationModel,
                                                            Object nextPageData) {
        return operationResult(get(connection.connectionInfo(), String.valueOf(nextPageData), Map.of()), true);
    }

    public Result<Page<ProvidedValue>> executeValueProvider(Connection connection, ValueProviderModel valueProviderModel,
                                                            Map<String, Object> parameters) {
        return valuePage(get(connection.connectionInfo(), valueProviderModel.getModelReference(), parameters));
    }

    public Result<Page<ProvidedValue>> executeValueProviderNextPage(Connection connection, ValueProviderModel valueProviderModel,
                                                                    Object nextPageData) {
        return valuePage(get(connection.connectionInfo(), String.valueOf(nextPageData), Map.of()));
    }

    public Result<DWType> executeMetadataProvider(Connection connection, MetadataProviderModel metadataProviderModel,
                                                  Map<String, Object> parameters) {
        Reply reply = get(connection.connectionInfo(), metadataProviderModel.getModelReference(), parameters);
        if (reply.failed()) {
            return new Result<>(null, reply.error());
        }
        String typeName = reply.lines().stream().findFirst().orElse("Null");
        return new Result<>("Null".equals(typeName) ? new NullType() : new WeaveType(typeName), null);
    }

    public Result<TriggerPage> executeTrigger(Connection connection, BaseExecutableComponentModel<?> triggerModel, Object watermark,
                                              Map<String, Object> parameters) {
        Map<String, Object> query = new LinkedHashMap<>(parameters);
        query.put("watermark", watermark);
        return triggerPage(get(connection.connectionInfo(), triggerModel.getModelReference(), query),
                new NextPoll((Serializable) watermark, (Serializable) watermark));
    }

    public Result<TriggerPage> executeTriggerNextPage(Connection connection, BaseExecutableComponentModel<?> triggerModel, NextData nextData) {
        return triggerPage(get(connection.connectionInfo(), String.valueOf(nextData.getNextPage()), Map.of()), nextData.getNextPoll());
    }

    public int executeTriggerCompareWatermark(BaseExecutableComponentModel<?> triggerModel, Serializable firstWatermark,
                                              Serializable secondWatermark) {
        // This stub ignores the trigger model and applies one fixed rule. Whole numbers compare by
        // value, and anything else falls back to comparing the text. triggerPage relies on this
        // with a null model.
        try {
            return new BigInteger(String.valueOf(firstWatermark)).compareTo(new BigInteger(String.valueOf(secondWatermark)));
        } catch (NumberFormatException notWholeNumbers) {
            return String.valueOf(firstWatermark).compareTo(String.valueOf(secondWatermark));
        }
    }

    public Serializable getInitialWatermark(Connection connection, BaseExecutableComponentModel<?> triggerModel, Map<String, Object> parameters) {
        return get(connection.connectionInfo(), triggerModel.getModelReference() + "/watermark", parameters).lines().stream().findFirst().orElse(null);
    }

    private OperationResult<Object> operationResult(Reply reply, boolean paginated) {
        if (reply.failed()) {
            return new OperationResult<>(null, reply.error());
        } else if (!paginated) {
            return new OperationResult<>(reply.content(), null);
        }
        List<Content> items = reply.lines().stream().map(line -> new Content(line.getBytes(UTF_8), "text/plain", reply.attributes())).toList();
        return new OperationResult<>(new Page<>(items, items, reply.nextPage()), null);
    }

    private Result<Page<ProvidedValue>> valuePage(Reply reply) {
        if (reply.failed()) {
            return new Result<>(null, reply.error());
        }
        List<ProvidedValue> values = reply.lines().stream().map(line -> line.split(",", 2))
                .map(fields -> new ProvidedValue(fields[0], fields[fields.length - 1], Map.of())).toList();
        return new Result<>(new Page<>(values, null, reply.nextPage()), null);
    }

    private Result<TriggerPage> triggerPage(Reply reply, NextPoll previousPoll) {
        if (reply.failed()) {
            return new Result<>(null, reply.error());
        }
        List<TriggerItem> items = new ArrayList<>();
        Serializable greatest = previousPoll.getGreatestWatermark();
        Serializable latest = previousPoll.getLatestWatermark();
        for (String line : reply.lines()) {
            String[] fields = line.split(",", 3);
            Content content = fields.length > 2 ? new Content(fields[2].getBytes(UTF_8), "text/plain", reply.attributes()) : null;
            items.add(new TriggerItem(content, fields[0], fields[1]));
            latest = fields[0];
            greatest = executeTriggerCompareWatermark(null, latest, greatest) > 0 ? latest : greatest;
        }
        return new Result<>(new TriggerPage(items, new NextPoll(greatest, latest), reply.nextPage()), null);
    }

    private Reply get(Object connectionInfo, String path, Map<String, ?> parameters) {
        StringBuilder url = new StringBuilder(((Map<?, ?>) connectionInfo).get("baseUri") + "/" + path);
        String separator = "?";
        for (Map.Entry<String, ?> parameter : parameters.entrySet()) {
            url.append(separator).append(URLEncoder.encode(parameter.getKey(), UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(parameter.getValue()), UTF_8));
            separator = "&";
        }
        HttpClientResponse response = config.getService(HttpClientService.class).getClient(new HttpClientConfiguration())
                .request(new HttpClientRequest("GET", url.toString(), new HttpClientHeaders(List.of()), null));
        return Reply.of(response);
    }

    /**
     * A response read whole: its status, reason phrase, body, content type, headers and next-page data.
     */
    private record Reply(int status, String reason, byte[] body, String contentType, Map<String, Object> attributes, String nextPage) {

        static Reply of(HttpClientResponse response) {
            HttpClientHeaders responseHeaders = response.getHeaders();
            Map<String, String> headers = new LinkedHashMap<>();
            responseHeaders.getHeaders().forEach(header -> headers.put(header.getName(), header.getValue()));
            byte[] body = new byte[0];
            InputStream stream = response.getBody().orElse(null);
            if (stream != null) {
                try (stream) {
                    body = stream.readAllBytes();
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
            return new Reply(response.getStatus(), response.getStatusText().orElse(null), body, response.getContentType().orElse(null),
                    Map.of("statusCode", response.getStatus(), "headers", headers),
                    responseHeaders.firstValueIgnoreCase("Next-Page").orElse(null));
        }

        boolean failed() {
            return status >= 400;
        }

        String text() {
            return new String(body, UTF_8);
        }

        List<String> lines() {
            return text().lines().filter(line -> !line.isBlank()).toList();
        }

        Content content() {
            return new Content(body, contentType, attributes);
        }

        ResultError error() {
            return new ResultError(reason, status, content(), null, "HTTP", List.of(String.valueOf(status)));
        }
    }
}
