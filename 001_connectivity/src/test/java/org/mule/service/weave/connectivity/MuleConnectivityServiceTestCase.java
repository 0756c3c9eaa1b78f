/*
 * Tests the connectivity service end to end against a local HTTP server. A JDK HttpServer on a
 * free loopback port serves a fixed text body for each path. The service is the first
 * ServiceProvider that ServiceLoader finds. Each test calls one service method with that server's
 * baseUri and checks the result. The server, connectionInfo and service are set once before all
 * tests and shared by them. The handler also overwrites query on every request, so a test must
 * read it right after the call whose request it checks.
 */
package org.mule.service.weave.connectivity;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mulesoft.connectivity.mule.api.Content;
import com.mulesoft.connectivity.mule.api.MetadataModelConverterConfiguration;
import com.mulesoft.connectivity.mule.api.MuleConnectivityService;
import com.mulesoft.connectivity.mule.api.Page;
import com.mulesoft.connectivity.mule.api.ServiceConfiguration;
import com.mulesoft.connectivity.mule.api.operation.OperationResult;
import com.mulesoft.connectivity.mule.api.operation.ResultError;
import com.mulesoft.connectivity.mule.api.trigger.NextData;
import com.mulesoft.connectivity.mule.api.trigger.TriggerPage;
import com.mulesoft.connectivity.mule.api.valueprovider.ProvidedValue;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.mule.metadata.api.model.MetadataType;
import org.mule.runtime.api.connection.ConnectionValidationResult;
import org.mule.runtime.api.service.ServiceProvider;
import org.mule.runtime.http.api.client.HttpClient;
import org.mule.weave.v2.api.tooling.ts.DWType;
import org.mule.weave.v2.metadata.api.MetadataModelConverterConfig;
import org.mule.weave.v2.module.http.service.HttpClientConfiguration;
import org.mule.weave.v2.module.http.service.HttpClientHeaders;
import org.mule.weave.v2.module.http.service.HttpClientRequest;
import org.mule.weave.v2.module.http.service.HttpClientResponse;

import scala.Option;

class MuleConnectivityServiceTestCase {

  /**
   * Response body for each request path. Multi-line bodies are read by the tests as one entry per
   * line, with blank lines expected to be dropped. Values lines are "value,label". Event lines are
   * "watermark,identity[,content]". "/events/watermark" gives the initial watermark. Any path not
   * listed here, and not "/echo", gets a 404.
   */
  private static final Map<String, String> BODIES = Map.of("/ping", "ok", "/greeting", "hello", "/items", "one\n\ntwo",
      "/items2", "three", "/values", "a,Alpha\nb,Beta", "/values2", "c,Gamma", "/schema", "String", "/events", "9,e2\n7,e1,first",
      "/events2", "12,e3,third", "/events/watermark", "5");
  /**
   * Value of the Next-Page header for each path. It has no leading slash because it is requested
   * as a path under baseUri: "items2" leads to "/items2". A path with no entry sends no header, so
   * its page is the last.
   */
  private static final Map<String, String> NEXT_PAGES = Map.of("/items", "items2", "/values", "values2", "/events", "events2");
  /**
   * Hands the service its HTTP client under the HTTPCLIENT key; a configuration without that key
   * is expected to fail with IllegalArgumentException.
   */
  private static final ServiceConfiguration CONFIGURATION =
      new ServiceConfiguration(Map.of(ServiceConfiguration.CLIENT_TYPE.HTTPCLIENT.toString(), new HttpClient()));

  private static HttpServer server;
  /**
   * Raw, still percent-encoded query of the most recent request, or null when it had none.
   */
  private static String query;
  /**
   * Only baseUri, built from the port the server was bound to.
   */
  private static Map<String, Object> connectionInfo;
  private static MuleConnectivityService service;

  @BeforeAll
  static void startServerAndLoadService() throws IOException {
    // Port 0 lets the system pick a free port, and a backlog of 0 means the system default.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    // One context at "/" receives every path, so a single handler decides each response.
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      // "/echo" answers with the request body itself, for the adapter test; every other path is
      // looked up in BODIES.
      String body = path.equals("/echo") ? new String(exchange.getRequestBody().readAllBytes(), UTF_8) : BODIES.get(path);
      // getRawQuery keeps the encoding, so a test can check exactly how parameters were encoded.
      query = exchange.getRequestURI().getRawQuery();
      exchange.getResponseHeaders().add("Content-Type", "text/plain");
      // Echoes the X-Test request header; when it is absent, String.valueOf turns the null into
      // the text "null".
      exchange.getResponseHeaders().add("X-Echo", String.valueOf(exchange.getRequestHeaders().getFirst("X-Test")));
      if (NEXT_PAGES.containsKey(path)) {
        exchange.getResponseHeaders().add("Next-Page", NEXT_PAGES.get(path));
      }
      // An unknown path answers 404 with the body "no <path>". The failure tests expect this text
      // back as a message or error content.
      byte[] bytes = (body == null ? "no " + path : body).getBytes(UTF_8);
      // The byte count is sent as a fixed content length, so it must be that of the encoded bytes,
      // not of the string.
      exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
      exchange.getResponseBody().write(bytes);
      exchange.close();
    });
    server.start();
    // The port is read back from the server because port 0 asked for any free one.
    connectionInfo = Map.of("baseUri", "http://127.0.0.1:" + server.getAddress().getPort());
    // ServiceLoader.load from a named module needs a uses declaration, which this adds at run
    // time; in an unnamed module the call does nothing.
    MuleConnectivityServiceTestCase.class.getModule().addUses(ServiceProvider.class);
    // Takes whichever provider is found first; setup fails with NoSuchElementException if there is
    // none.
    service = (MuleConnectivityService) ServiceLoader.load(ServiceProvider.class).findFirst().orElseThrow()
        .getServiceDefinition().getService();
  }

  @AfterAll
  static void stopServer() {
    // A delay of 0 stops the server without waiting for open exchanges.
    server.stop(0);
  }

  /**
   * Reads the content stream to its end, so the same Content read again would give an empty
   * string.
   */
  private static String text(Object content) throws IOException {
    return new String(((Content) content).value().readAllBytes(), UTF_8);
  }

  @Test
  void testsConnectivity() {
    // "ping" resolves to "/ping", which answers 200 and counts as valid. "missing" gets a 404,
    // which gives the reason phrase as the message and the body as the exception message.
    assertTrue(service.testConnectivity("ping", "connection", connectionInfo, CONFIGURATION).isValid());
    ConnectionValidationResult invalid = service.testConnectivity("missing", "connection", connectionInfo, CONFIGURATION);
    assertFalse(invalid.isValid());
    assertEquals("Not Found", invalid.getMessage());
    assertEquals("no /missing", invalid.getException().getMessage());
  }

  @Test
  void executesAnOperation() throws IOException {
    // The value "a b&c" is expected form-encoded, giving "q=a+b%26c". The space becomes "+" and
    // the "&" becomes "%26", so it does not split the query into two parameters.
    OperationResult<Object> result =
        service.executeOperation("connection", connectionInfo, "greeting", Map.of("q", "a b&c"), false, CONFIGURATION);
    assertEquals("hello", text(result.value()));
    assertEquals("q=a+b%26c", query);
  }

  @Test
  void executesAPaginatedOperationAndItsNextPage() throws IOException {
    // With pagination on, "one\n\ntwo" is expected to give two items, "one" and "two", and the
    // blank line gives none.
    Page<?> page = (Page<?>) service.executeOperation("connection", connectionInfo, "items", Map.of(), true, CONFIGURATION).value();
    assertEquals(List.of("one", "two"), List.of(text(page.items().get(0)), text(page.items().get(1))));
    // Passing page.nextPage() back fetches "/items2", which sends no Next-Page header, so the
    // second page is the last.
    Page<?> next = (Page<?>) service.executeOperationNextPage("connection", connectionInfo, "items", page.nextPage(), CONFIGURATION)
        .value();
    assertEquals("three", text(next.items().get(0)));
    assertNull(next.nextPage());
  }

  @Test
  void executesAValueProviderAndItsNextPage() {
    // Each "value,label" line becomes one ProvidedValue with empty properties, e.g. "a,Alpha"
    // gives value a and label Alpha.
    Page<ProvidedValue> page = service.executeValueProvider("connection", connectionInfo, "values", Map.of(), true, CONFIGURATION).value();
    assertEquals(List.of(new ProvidedValue("a", "Alpha", Map.of()), new ProvidedValue("b", "Beta", Map.of())), page.items());
    assertEquals(List.of(new ProvidedValue("c", "Gamma", Map.of())),
        service.executeValueProviderNextPage("connection", connectionInfo, "values", page.nextPage(), CONFIGURATION).value().items());
  }

  @Test
  void executesAMetadataProviderWithTheDefaultOrTheGivenConversion() {
    // CONFIGURATION carries no converter settings, so this checks the defaults, among them
    // simplifyIntersection set to true.
    MetadataType type = service.executeMetadataProvider("connection", connectionInfo, "schema", Map.of(), CONFIGURATION).value();
    assertEquals("String", type.typeName());
    assertTrue(((MetadataModelConverterConfig) type.settings()).simplifyIntersection());

    // The five flags given under the "metadataModelConverterConfiguration" key are expected to
    // reach MetadataModelConverterConfig in the same order, with Option.empty() as its sixth
    // argument.
    ServiceConfiguration configured = new ServiceConfiguration(Map.of("HTTPCLIENT", new HttpClient(),
        "metadataModelConverterConfiguration", new MetadataModelConverterConfiguration(true, false, true, false, true)));
    assertEquals(MetadataModelConverterConfig.apply(true, false, true, false, true, Option.empty()),
        service.executeMetadataProvider("connection", connectionInfo, "schema", Map.of(), configured).value().settings());
  }

  @Test
  void executesATriggerAndItsNextPage() throws IOException {
    // Comes from "/events/watermark", whose body is "5".
    assertEquals("5", service.getInitialWatermark("connection", connectionInfo, "events", Map.of(), CONFIGURATION));
    TriggerPage page = service.executeTrigger("connection", connectionInfo, "events", "5", Map.of(), CONFIGURATION).value();
    // The watermark travels as a query parameter, so this must be checked before any other request
    // replaces query.
    assertEquals("watermark=5", query);
    // Both lines "9,e2" and "7,e1,first" are read, but only the one with content is expected as an
    // item. Latest is the last line's 7. Greatest compares 9 with 5 and keeps 9, then 7 with 9 and
    // keeps 9.
    assertEquals(1, page.items().size());
    assertEquals("e1", page.items().get(0).identity());
    assertEquals("first", text(page.items().get(0).content()));
    assertEquals(List.of("9", "7"), List.of(page.nextPoll().getGreatestWatermark(), page.nextPoll().getLatestWatermark()));

    // NextData carries the first page's watermarks with its page data "events2". The line
    // "12,e3,third" then raises greatest from 9 to 12.
    TriggerPage next = service.executeTriggerNextPage("connection", connectionInfo, "events",
        new NextData(page.nextPoll(), page.nextPage()), CONFIGURATION).value();
    assertEquals("e3", next.items().get(0).identity());
    assertEquals("12", next.nextPoll().getGreatestWatermark());
  }

  @Test
  void comparesWatermarksAsWholeNumbersOrAsText() {
    // "10" and "9" both parse as whole numbers, so 10 > 9 is positive. "10a" does not parse, so
    // the text is compared and '1' < '9' makes it negative.
    assertTrue(service.executeTriggerCompareWatermark("events", "10", "9", CONFIGURATION) > 0);
    assertTrue(service.executeTriggerCompareWatermark("events", "10a", "9", CONFIGURATION) < 0);
  }

  @Test
  void turnsAFailureStatusIntoAResultError() throws IOException {
    // The 404 is expected as a ResultError: reason phrase as description, status as value, kind
    // "HTTP", the status as its one category, and the body as content.
    ResultError error = service.executeOperation("connection", connectionInfo, "missing", Map.of(), false, CONFIGURATION).error();
    assertEquals(List.of("Not Found", 404, "HTTP", List.of("404")), List.of(error.description(), error.value(), error.kind(),
        error.categories()));
    assertEquals("no /missing", text(error.content()));

    // Converts an error directly, to show that a null description stays null and that the cause,
    // whose own cause is null, is converted too.
    var cause = new com.mulesoft.connectivity.linkweave.api.model.operation.ResultError("inner", 1, null, null, "IO", List.of());
    ResultError converted = ConverterUtil.toApiResultError(
        new com.mulesoft.connectivity.linkweave.api.model.operation.ResultError(null, 2, null, cause, "HTTP", List.of("500")));
    assertNull(converted.description());
    assertEquals("inner", converted.cause().description());
    assertNull(converted.cause().cause());
  }

  @Test
  void rejectsAConfigurationWithoutAnHttpClientANullWatermarkAndAnotherDWType() {
    assertThrows(IllegalArgumentException.class,
        () -> service.testConnectivity("ping", "connection", connectionInfo, new ServiceConfiguration(Map.of())));
    // A null watermark is expected to fail at once with NullPointerException.
    assertThrows(NullPointerException.class,
        () -> service.executeTrigger("connection", connectionInfo, "events", null, Map.of(), CONFIGURATION));
    // An anonymous DWType matches no known type kind, so conversion is expected to reject it.
    assertThrows(IllegalArgumentException.class, () -> ConverterUtil.convertToMetadataType(new DWType() {}));
  }

  @Test
  void passesRequestAndResponseThroughTheAdapter() throws IOException {
    // Calls the adapter directly, outside the service. It POSTs a body and an X-Test header to
    // "/echo", which sends both back.
    HttpClientResponse response = new HttpClientServiceAdapter(new HttpClient()).getClient(new HttpClientConfiguration())
        .request(new HttpClientRequest("POST", connectionInfo.get("baseUri") + "/echo",
            new HttpClientHeaders(List.of(HttpClientHeaders.HttpHeader.of("X-Test", "sent"))),
            new ByteArrayInputStream("body".getBytes(UTF_8))));
    assertEquals(200, response.getStatus());
    // The server writes "X-Echo", and firstValueIgnoreCase finds it under the lower-case name.
    assertEquals("sent", response.getHeaders().firstValueIgnoreCase("x-echo").orElseThrow());
    assertEquals("text/plain", response.getContentType().orElseThrow());
    assertEquals("body", new String(response.getBody().orElseThrow().readAllBytes(), UTF_8));
  }
}
