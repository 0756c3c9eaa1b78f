/*
 * Runs one job of the connectivity service from the command line and prints each result. main
 * turns the arguments into connection info, a reference, a paginated flag and parameters, then
 * calls the service method for the job. Paging jobs keep calling the matching next-page method
 * while print returns a page that has next-page data. print is the one place where a result is
 * checked for failure, and text turns a value into printable text.
 */
package org.mule.service.weave.connectivity.example;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.mulesoft.connectivity.mule.api.Content;
import com.mulesoft.connectivity.mule.api.MuleConnectivityService;
import com.mulesoft.connectivity.mule.api.Page;
import com.mulesoft.connectivity.mule.api.ServiceConfiguration;
import com.mulesoft.connectivity.mule.api.operation.OperationResult;
import com.mulesoft.connectivity.mule.api.operation.ResultError;
import com.mulesoft.connectivity.mule.api.trigger.NextData;
import com.mulesoft.connectivity.mule.api.trigger.NextPoll;
import com.mulesoft.connectivity.mule.api.trigger.TriggerItem;
import com.mulesoft.connectivity.mule.api.trigger.TriggerPage;
import com.mulesoft.connectivity.mule.api.valueprovider.ProvidedValue;

import java.io.IOException;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.mule.runtime.api.connection.ConnectionValidationResult;
import org.mule.runtime.api.service.ServiceProvider;
import org.mule.runtime.http.api.client.HttpClient;

/**
 * Plays the runtime that loads the connectivity service: finds its provider through the module's {@code provides} line, hands
 * it the runtime's HTTP client and runs one job against the connector at a base URI.
 * <p>
 * Arguments: {@code <baseUri> <job> <reference> [--paginated] [name=value ...]}, where the job is test, operation, values,
 * metadata or trigger.
 */
public class Host {

    /**
     * Passed as the connection provider reference on every call.
     */
    private static final String CONNECTION = "connection";

    public static void main(String[] args) throws IOException {
        // The first provider found is used; with none, orElseThrow ends the run with
        // NoSuchElementException.
        MuleConnectivityService service = (MuleConnectivityService) ServiceLoader.load(ServiceProvider.class).findFirst()
                .orElseThrow().getServiceDefinition().getService();
        ServiceConfiguration configuration =
                new ServiceConfiguration(Map.of(ServiceConfiguration.CLIENT_TYPE.HTTPCLIENT.toString(), new HttpClient()));
        // Fewer than three arguments end the run with ArrayIndexOutOfBoundsException.
        Map<String, Object> connectionInfo = Map.of("baseUri", args[0]);
        String reference = args[2];
        // The flag is found at any position, even among the first three arguments.
        boolean paginated = List.of(args).contains("--paginated");
        Map<String, Object> parameters = new LinkedHashMap<>();
        // Tokens without "=", such as "--paginated", are skipped. The split limit of 2 keeps later
        // "=" in the value: "f=a=b" gives f and "a=b". A repeated name keeps its last value.
        // LinkedHashMap keeps the command-line order.
        for (int i = 3; i < args.length; i++) {
            String[] pair = args[i].split("=", 2);
            if (pair.length == 2) {
                parameters.put(pair[0], pair[1]);
            }
        }
        switch (args[1]) {
            case "test" -> {
                ConnectionValidationResult result = service.testConnectivity(reference, CONNECTION, connectionInfo, configuration);
                // A failed test prints its message and then its exception's message.
                System.out.println(result.isValid() ? "valid"
                        : "invalid: " + result.getMessage() + "\n" + result.getException().getMessage());
            }
            case "operation" -> {
                var result = service.executeOperation(CONNECTION, connectionInfo, reference, parameters, paginated, configuration);
                // print returns null on failure and the page's value otherwise. The loop ends on a
                // failure, a value that is not a Page, or a page with no next-page data, and
                // prints each page once.
                while (print(result) instanceof Page<?> page && page.nextPage() != null) {
                    result = service.executeOperationNextPage(CONNECTION, connectionInfo, reference, page.nextPage(), configuration);
                }
            }
            case "values" -> {
                var result = service.executeValueProvider(CONNECTION, connectionInfo, reference, parameters, paginated, configuration);
                while (print(result) instanceof Page<?> page && page.nextPage() != null) {
                    result = service.executeValueProviderNextPage(CONNECTION, connectionInfo, reference, page.nextPage(), configuration);
                }
            }
            case "metadata" -> print(service.executeMetadataProvider(CONNECTION, connectionInfo, reference, parameters, configuration));
            case "trigger" -> {
                // Kept to start the first poll and for the comparison at the end.
                Serializable initial = service.getInitialWatermark(CONNECTION, connectionInfo, reference, parameters, configuration);
                System.out.println("initial watermark: " + initial);
                var result = service.executeTrigger(CONNECTION, connectionInfo, reference, initial, parameters, configuration);
                // Holds the watermarks of the last page printed. It stays null when the first call
                // fails, which skips the comparison.
                NextPoll poll = null;
                while (print(result) instanceof TriggerPage page) {
                    poll = page.nextPoll();
                    if (page.nextPage() == null) {
                        break;
                    }
                    // The previous page's watermarks go with its page data, so the next page
                    // continues from them.
                    result = service.executeTriggerNextPage(CONNECTION, connectionInfo, reference, new NextData(poll, page.nextPage()),
                            configuration);
                }
                if (poll != null) {
                    // Negative means the initial watermark is below the greatest one seen, zero
                    // means equal.
                    System.out.println("initial watermark compared with the greatest: "
                            + service.executeTriggerCompareWatermark(reference, initial, poll.getGreatestWatermark(), configuration));
                }
            }
            default -> System.out.println("unknown job: " + args[1]);
        }
    }

    /**
     * Prints a result, and gives its value, or null for a failure.
     */
    private static Object print(OperationResult<?> result) throws IOException {
        // A failure prints its error and gives null, which ends the loops in main.
        if (!result.isSuccess()) {
            ResultError error = result.error();
            System.out.println("failure: " + error.description() + ", kind " + error.kind() + ", categories " + error.categories());
            return null;
        }
        // Page items may be Content or ProvidedValue; text handles both.
        if (result.value() instanceof Page<?> page) {
            for (Object item : page.items()) {
                System.out.println("item: " + text(item));
            }
        } else if (result.value() instanceof TriggerPage page) {
            for (TriggerItem item : page.items()) {
                System.out.println("item " + item.identity() + " at watermark " + item.watermark() + ": " + text(item.content()));
            }
            System.out.println("watermarks: greatest " + page.nextPoll().getGreatestWatermark() + ", latest "
                    + page.nextPoll().getLatestWatermark());
        } else {
            System.out.println(text(result.value()));
        }
        // Gives back the value itself so main can match it as a Page or TriggerPage.
        return result.value();
    }

    private static String text(Object value) throws IOException {
        // Reads the stream to its end, which is enough here because each item is printed once.
        if (value instanceof Content content) {
            return new String(content.value().readAllBytes(), UTF_8);
        } else if (value instanceof ProvidedValue providedValue) {
            // Shows a value with its label, e.g. "a (Alpha)".
            return providedValue.value() + " (" + providedValue.label() + ")";
        }
        // Any other value, null included, is printed through String.valueOf.
        return String.valueOf(value);
    }
}
