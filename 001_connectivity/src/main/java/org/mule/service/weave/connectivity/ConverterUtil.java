/*
 * Translates between linkweave interpreter results and the Mule connectivity API: errors,
 * value-provider pages, content pages and trigger pages go toward Mule, and trigger NextData goes
 * back toward linkweave. It also turns DataWeave types into Mule MetadataType values. Every page
 * and error conversion that carries content sends it through convertToApiContent. That method
 * closes each source content after reading it, so callers must not reuse linkweave content once it
 * has been converted. Metadata conversion uses one shared default converter, or a fresh one per
 * call when a configuration is supplied.
 */
package org.mule.service.weave.connectivity;

import com.mulesoft.connectivity.linkweave.api.model.provider.ProvidedValue;
import com.mulesoft.connectivity.linkweave.api.model.trigger.NextData;
import com.mulesoft.connectivity.mule.api.Content;
import com.mulesoft.connectivity.mule.api.MetadataModelConverterConfiguration;
import com.mulesoft.connectivity.mule.api.Page;
import com.mulesoft.connectivity.mule.api.operation.ResultError;
import com.mulesoft.connectivity.mule.api.trigger.NextPoll;
import com.mulesoft.connectivity.mule.api.trigger.TriggerItem;
import com.mulesoft.connectivity.mule.api.trigger.TriggerPage;

import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.mule.metadata.api.model.MetadataType;
import org.mule.weave.v2.api.tooling.ts.DWType;
import org.mule.weave.v2.metadata.api.MetadataModelConverter;
import org.mule.weave.v2.metadata.api.MetadataModelConverterConfig;
import org.mule.weave.v2.ts.WeaveType;

import scala.Option;

public class ConverterUtil {

    /**
     * Only static members exist, so instances are never needed.
     */
    private ConverterUtil() {}

    /**
     * The flags follow the same positional order that createModelConverterConfig uses:
     * keepStructuralIdentity, skipUnionsAsEnums, skipLiterals, simplifyIntersection,
     * useReferenceTypes. So the default enables only simplifyIntersection. It is built once and
     * reused by every call that passes no configuration.
     */
    private static final MetadataModelConverter METADATA_CONVERTER =
            new MetadataModelConverter(MetadataModelConverterConfig.apply(false, false, false, true, false, Option.apply(null)));

    /**
     * Recurses through getCause until a cause is absent, so a chain of three errors becomes three
     * nested ResultErrors. A missing description or content becomes null, and the categories are
     * copied into an unmodifiable list. A fresh empty mutable map fills the last argument.
     */
    static ResultError toApiResultError(com.mulesoft.connectivity.linkweave.api.model.operation.ResultError src) {
        Content content = src.asContent().map(ConverterUtil::convertToApiContent).orElse(null);
        ResultError cause = src.getCause().map(ConverterUtil::toApiResultError).orElse(null);
        return ResultError.error(src.getDescription().orElse(null), src.getValue(), content, cause,
                src.getKind(), List.copyOf(src.getCategories()), new HashMap<>());
    }

    /**
     * A null page gives an empty page with a null next-page token, and null items give an empty
     * list. Null entries are dropped, so {a, null, b} yields two values. The next-page token must
     * be Serializable, or the cast throws ClassCastException.
     */
    static Page<com.mulesoft.connectivity.mule.api.valueprovider.ProvidedValue> convertToApiValueProviderPage(com.mulesoft.connectivity.linkweave.api.interpreter.Page<ProvidedValue> src) {
        if (src == null) {
            return new Page<>(List.of(), null);
        }
        List<com.mulesoft.connectivity.mule.api.valueprovider.ProvidedValue> items = src.getItems() == null
                ? List.of()
                : src.getItems().stream()
                .filter(Objects::nonNull)
                .map(i -> new com.mulesoft.connectivity.mule.api.valueprovider.ProvidedValue(i.getValue(), i.getLabel(), i.getProperties()))
                .toList();
        return new Page<>(items, (Serializable) src.getNextPage().orElse(null));
    }

    /**
     * A null page gives no items and a NextPoll whose two watermarks are both null. Items without
     * content are filtered out, so three items with one empty yield two TriggerItems, each keeping
     * its watermark and identity.
     */
    static TriggerPage convertToApiTriggerPage(com.mulesoft.connectivity.linkweave.api.model.trigger.TriggerPage src) {

        if (src == null) {
            return new TriggerPage(List.of(), null, new NextPoll(null, null));
        }
        List<TriggerItem> items = src.getItems().stream()
                .filter(i -> i.getContent().isPresent())
                .map(i -> new TriggerItem(convertToApiContent(i.getContent().get()), i.getWatermark(), i.getIdentity()))
                .toList();
        // Both watermarks are copied as they stand into the Mule NextPoll.
        com.mulesoft.connectivity.linkweave.api.model.trigger.NextPoll linkweaveNextPoll = src.getNextPoll();
        NextPoll nextPoll = new NextPoll(linkweaveNextPoll.getGreatestWatermark(), linkweaveNextPoll.getLatestWatermark());
        return new TriggerPage(items, (Serializable) src.getNextPage().orElse(null), nextPoll);
    }

    /**
     * Builds the reverse direction for resuming a trigger poll. Both nextData and its NextPoll are
     * dereferenced, so neither may be null. An absent next page becomes null.
     */
    static NextData convertToLinkweaveNextData(com.mulesoft.connectivity.mule.api.trigger.NextData nextData) {
        com.mulesoft.connectivity.linkweave.api.model.trigger.NextPoll linkweaveNextPoll = new com.mulesoft.connectivity.linkweave.api.model.trigger.NextPoll(nextData.getNextPoll().getGreatestWatermark(), nextData.getNextPoll().getLatestWatermark());
        return new NextData(linkweaveNextPoll, nextData.getNextPage().orElse(null));
    }

    /**
     * Reads the untyped raw-items iterator, not typed items, and drains it fully here. When no
     * iterator is present the page is empty, and null contents are skipped.
     */
    static <T> Page<Content> convertToApiPage(com.mulesoft.connectivity.linkweave.api.interpreter.Page<T> src) {
        if (src == null) {
            return new Page<>(List.of(), null);
        }
        List<Content> items = new ArrayList<>();
        src.getRawItems().ifPresent(rawItemsIterator -> {
            while (rawItemsIterator.hasNext()) {
                com.mulesoft.connectivity.linkweave.api.interpreter.Content content = rawItemsIterator.next();
                if (Objects.nonNull(content)) {
                    items.add(convertToApiContent(content));
                }
            }
        });

        return new Page<>(items, (Serializable) src.getNextPage().orElse(null));
    }

    /**
     * Absent raw stream, content type or transport attributes each become null. The finally block
     * closes the source whether or not the Content was built, so the returned Content keeps the
     * stream obtained before the close.
     */
    static Content convertToApiContent(com.mulesoft.connectivity.linkweave.api.interpreter.Content content) {
        try {
            InputStream rawValue = content.raw().orElse(null);
            String rawContentType = content.rawContentType().orElse(null);
            Map<String, Object> transportAttributes = content.getTransportAttributes().orElse(null);
            return new Content(rawValue, rawContentType, transportAttributes);
        } finally {
            if (content != null) {
                content.close();
            }
        }
    }

    /**
     * Passing a null configuration selects the shared METADATA_CONVERTER.
     */
    static MetadataType convertToMetadataType(DWType dwType) {
        return convertToMetadataType(dwType, null);
    }

    /**
     * Only WeaveType instances are accepted. A null value or any other DWType implementation
     * throws IllegalArgumentException, and the message names the actual class or says the value
     * was null. A non-null configuration builds a new converter on each call.
     */
    static MetadataType convertToMetadataType(DWType dwType, MetadataModelConverterConfiguration metadataModelConverterConfiguration) {
        if (dwType instanceof WeaveType weaveType) {
            MetadataModelConverter metadataModelConverter = metadataModelConverterConfiguration == null ? METADATA_CONVERTER : new MetadataModelConverter(createModelConverterConfig(metadataModelConverterConfiguration));
            return metadataModelConverter.toMuleType(weaveType);
        }
        String actual = dwType == null ? "null" : dwType.getClass().getName();
        String message = dwType == null
                ? "DWType must not be null"
                : "DWType must be an instance of org.mule.weave.v2.ts.WeaveType; got " + actual;
        throw new IllegalArgumentException(message);
    }

    /**
     * Maps the accessors positionally onto apply's five booleans, so their order must match
     * apply's parameter order. The trailing empty Option matches the default converter.
     */
    private static MetadataModelConverterConfig createModelConverterConfig(MetadataModelConverterConfiguration metadataModelConverterConfiguration) {
        return MetadataModelConverterConfig.apply(
                metadataModelConverterConfiguration.keepStructuralIdentity(),
                metadataModelConverterConfiguration.skipUnionsAsEnums(),
                metadataModelConverterConfiguration.skipLiterals(),
                metadataModelConverterConfiguration.simplifyIntersection(),
                metadataModelConverterConfiguration.useReferenceTypes(),
                Option.apply(null)

        );
    }
}
