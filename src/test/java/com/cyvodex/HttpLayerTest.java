/*
 * Runs a local HttpServer with canned answers and checks how HttpRequesterFactory, HttpUtils and
 * the two callback helpers turn each answer into callbacks. setUp binds a free port and registers
 * one context per case, including /echo, which reflects the request's Content-type header and raw
 * query; tearDown stops the server. The get helper issues a request and polls a list until a
 * callback has added to it. Requests in a test therefore run one after another, and the recorded
 * order is fixed.
 */
package com.cyvodex;

import static org.junit.Assert.assertEquals;

import com.cyvodex.bean.StandardResponseModel;
import com.cyvodex.net.HttpRequesterFactory;
import com.cyvodex.net.callback.RequestCallback;
import com.cyvodex.net.callback.RequestCallbackHelper;
import com.cyvodex.net.callback.RequestFailureCallbackHelper;
import com.cyvodex.server.callback.ServerHttpCallBack;
import com.cyvodex.server.utils.HttpUtils;
import com.cyvodex.support.Host;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The HTTP layers: what reaches onError, what a request carries, and the two callback helpers' branches. */
@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {

    private HttpServer server;
    private String base;
    /**
     * Callback lines in the order they arrive; the assertions compare the whole list at once.
     */
    private final List<String> heard = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port. base is built from the bound port only after
        // start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        answer("/broken", 500, "server error");
        answer("/text", 200, "<html>not json</html>");
        answer("/ok", 200, "{\"status\":200,\"message\":\"ok\",\"data\":\"payload\"}");
        answer("/refused", 200, "{\"status\":400,\"message\":\"bad request\",\"data\":null}");
        // Status 204 and 404 carry no body at all.
        answer("/empty", 204, null);
        answer("/missing", 404, null);
        // answers what it was sent: the content type and the query
        server.createContext("/echo", exchange -> reply(exchange, 200, new JSONObject(Map.of("status", 200,
                "data", String.valueOf(exchange.getRequestHeaders().getFirst("Content-type")),
                "query", String.valueOf(exchange.getRequestURI().getRawQuery()))).toString()));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void answer(String path, int code, String body) {
        server.createContext(path, exchange -> reply(exchange, code, body));
    }

    /** A null body answers none at all. */
    private static void reply(HttpExchange exchange, int code, String body) throws IOException {
        // sendResponseHeaders takes -1 for an answer without a body, and the exact UTF-8 byte
        // length otherwise. Writing the empty array in the -1 case adds nothing.
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, body == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Asks for the path and waits until the answer has added to {@code until}. */
    private void get(String path, RequestCallback<StandardResponseModel<String>> callback, List<String> until) {
        // The size is read before the request goes out, so a callback that arrives very quickly is
        // still counted.
        int before = until.size();
        HttpRequesterFactory.get(base + path, callback);
        Host.waitFor(() -> until.size() > before);
    }

    /**
     * Records the data on a response and a bare "error" on onError, which is enough to tell the
     * two branches apart.
     */
    private RequestCallback<StandardResponseModel<String>> plain() {
        return new RequestCallback<StandardResponseModel<String>>() {
            public void onResponse(StandardResponseModel<String> response) { heard.add("response " + response.getData()); }
            public void onError(String errMsg) { heard.add("error"); }
        };
    }

    @Test
    public void aNon2xxAnswerAndABodyThatIsNotJsonOrEmptyReachOnError() {
        get("/broken", plain(), heard);
        get("/text", plain(), heard);
        get("/empty", plain(), heard);
        get("/ok", plain(), heard);
        // /broken (500), /text (not JSON) and /empty (204, no body) all end in onError. Only /ok
        // reaches onResponse, where getData yields its data field, "payload".
        assertEquals(List.of("error", "error", "error", "response payload"), heard);
    }

    @Test
    public void aBodySentWithoutExtraHeadersSaysItsType() {
        // A post with a body map and no extra headers. /echo reflects the Content-type, which must
        // name JSON in UTF-8.
        HttpRequesterFactory.post(base + "/echo", Map.of("level", "3"), plain());
        Host.waitFor(() -> !heard.isEmpty());
        assertEquals(List.of("response application/json;charset=utf-8"), heard);
    }

    @Test
    public void serverHttpGetSendsItsParametersAndFailsOnAnEmptyError() throws Exception {
        List<JSONObject> answers = new ArrayList<>();
        ServerHttpCallBack callBack = new ServerHttpCallBack() {
            public void onSuccess(JSONObject data) { answers.add(data); }
            public void onFailure(JSONObject errorInfo) { answers.add(errorInfo); }
        };
        // For "get", HttpUtils puts the JSON parameters into the query string URL-encoded.
        // Decoding the echoed raw query gives the JSON text back.
        new HttpUtils().connect(base + "/echo", "get", new JSONObject().put("level", 3), null, callBack);
        Host.waitFor(() -> answers.size() == 1);
        assertEquals("{\"level\":3}", URLDecoder.decode(answers.get(0).getString("query"), StandardCharsets.UTF_8));

        // A bodiless 404 goes to onFailure with a JSON whose msg field carries the network-error
        // text.
        new HttpUtils().connect(base + "/missing", "get", null, null, callBack);
        Host.waitFor(() -> answers.size() == 2);
        assertEquals("网络错误", answers.get(1).getString("msg"));
    }

    @Test
    public void callbackHelpersSplitSuccessFromFailure() {
        // Each path is awaited before the next one starts, so heard follows the loop's order.
        for (String path : new String[]{"/ok", "/refused", "/broken"}) {
            get(path, new RequestCallbackHelper<StandardResponseModel<String>, String>() {
                protected void onSuccess(String data) { heard.add("success " + data); }
                protected void onFailure(String errMsg) { heard.add("failure " + errMsg); }
            }, heard);
        }
        // RequestCallbackHelper calls onSuccess with the data for status 200. It calls onFailure
        // with the body's message for a refusal inside a 200, and with the HTTP reason phrase for
        // a 500.
        assertEquals(List.of("success payload", "failure bad request", "failure Internal Server Error"), heard);
    }

    @Test
    public void failureHelperHearsOnlyFailuresAndPassesEveryAnswerOn() {
        List<String> passedOn = new ArrayList<>();
        RequestCallback<StandardResponseModel<String>> next = new RequestCallback<StandardResponseModel<String>>() {
            public void onResponse(StandardResponseModel<String> response) { passedOn.add(response.getMessage()); }
            public void onError(String errMsg) { passedOn.add("error"); }
        };
        for (String path : new String[]{"/ok", "/refused", "/broken"}) {
            get(path, new RequestFailureCallbackHelper<StandardResponseModel<String>, String>(next) {
                protected void onFailure(String errMsg) { heard.add("failure " + errMsg); }
            }, passedOn);
        }
        assertEquals(List.of("failure bad request", "failure Internal Server Error"), heard);
        // The 500 appears in both lists: as a failure here and as onError passed on.
        assertEquals(List.of("ok", "bad request", "error"), passedOn);
    }
}
