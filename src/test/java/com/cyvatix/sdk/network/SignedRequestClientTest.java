/*
 * Tests SignedRequestClient and HgAdRequestUtils against a JDK HttpServer on a free local port
 * instead of BackendRun's backend. The handler records the path, the MINIAUTH header and the body
 * of the latest request, then answers with the reply text after replyDelay milliseconds; the
 * callbacks record what the client reported. From these records the tests check the request
 * address, the Base64 JSON body and its MD5 signature, and which replies and failures reach
 * onFailure.
 */
package com.cyvatix.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.util.Base64;

import com.cyvatix.sdk.ad.model.AdTag;
import com.cyvatix.sdk.channel.SdkManager;
import com.cyvatix.sdk.inner.adhost.net.HgAdRequestUtils;
import com.cyvatix.sdk.inner.base.SdkSession;
import com.cyvatix.sdk.inner.utils.Md5Util;
import com.sun.net.httpserver.HttpServer;

import host.Host;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class SignedRequestClientTest {

    private HttpServer server;
    /**
     * These are written on the server's handler thread and read on the test thread, hence atomic
     * references.
     */
    private final AtomicReference<String> path = new AtomicReference<>();
    private final AtomicReference<String> sign = new AtomicReference<>();
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<String> answer = new AtomicReference<>();
    private final AtomicReference<IOException> failure = new AtomicReference<>();
    /**
     * The default reply is a Base64 string, which onSuccess receives exactly as sent.
     */
    private final AtomicReference<String> reply = new AtomicReference<>("cmVwbHk=");
    /**
     * Milliseconds the handler waits before replying; 0 unless a test sets it.
     */
    private final AtomicLong replyDelay = new AtomicLong();
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system choose a free port, read back later through getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path.set(exchange.getRequestURI().getPath());
            sign.set(exchange.getRequestHeaders().getFirst("MINIAUTH"));
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            try {
                Thread.sleep(replyDelay.get());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = reply.get().getBytes(StandardCharsets.UTF_8);
            // An empty reply is sent with length -1, which HttpServer treats as no body; 0 would
            // mean a chunked reply.
            exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        // appId and appKey go on the SdkManager singleton's session, and the path and signature
        // below are built from them.
        SdkSession session = SdkManager.getInstance().getSdkInfo();
        session.appId = "app1";
        session.appKey = "key1";
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Calls HttpCallback's own handling first, then records the URL with the result, or the
     * exception.
     */
    private HttpCallback recorder() {
        return new HttpCallback() {
            @Override
            public void onSuccess(String url, String result) {
                super.onSuccess(url, result);
                answer.set(url + " " + result);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                failure.set(e);
            }
        };
    }

    @Test
    public void signsTheBase64JsonItSendsToTheConfiguredAddress() throws Exception {
        SignedRequestClient.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        JSONObject json = new JSONObject().put("siteId", "77");

        SignedRequestClient.sendRequest(activity, "sdk/ad/sourceList/", json, recorder());
        Host.settle();

        // The path is the endpoint with appId appended.
        assertEquals("/sdk/ad/sourceList/app1", path.get());
        String sent = new String(Base64.decode(body.get(), Base64.DEFAULT), StandardCharsets.UTF_8);
        JSONObject sentJson = new JSONObject(sent);
        assertEquals("77", sentJson.getString("siteId"));
        assertEquals("android", sentJson.getString("os"));
        // The signature is the lower-case MD5 of that path, the decoded JSON text and appKey, in
        // that order; here that is "sdk/ad/sourceList/app1" + sent + "key1".
        assertEquals(Md5Util.md5("sdk/ad/sourceList/app1" + sent + "key1").toLowerCase(), sign.get());
        // onSuccess receives the full URL and the reply exactly as the server sent it.
        assertEquals(SignedRequestClient.baseUrl + "sdk/ad/sourceList/app1 cmVwbHk=", answer.get());
    }

    @Test
    public void aCallThatCannotConnectReachesOnFailure() throws Exception {
        int port = server.getAddress().getPort();
        // Stopping the server frees the port, so a request to it cannot connect.
        server.stop(0);
        SignedRequestClient.baseUrl = "http://127.0.0.1:" + port + "/";

        SignedRequestClient.sendRequest(activity, "sdk/ad/active/", new JSONObject(), recorder());
        Host.settle();

        assertNotNull(failure.get());
        assertEquals(null, answer.get());
    }

    @Test
    public void aServerThatDoesNotAnswerFailsTheCallWithinSeconds() throws Exception {
        SignedRequestClient.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // The handler holds the reply for 12 seconds and the loop polls for about 13. The test
        // needs a failure with no answer, so the client must give up before the reply arrives.
        replyDelay.set(12000);

        SignedRequestClient.sendRequest(activity, "sdk/ad/active/", new JSONObject(), recorder());
        for (int i = 0; i < 130 && failure.get() == null && answer.get() == null; i++) {
            Thread.sleep(100);
        }

        assertNotNull(failure.get());
        assertEquals(null, answer.get());
    }

    @Test
    public void adRepliesWithoutStateOrBodyOrValidBase64ReachOnFailure() throws Exception {
        SignedRequestClient.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        List<String> heard = new CopyOnWriteArrayList<>();
        HgAdRequestUtils.HgAdRequestCallback callback = new HgAdRequestUtils.HgAdRequestCallback() {
            @Override
            public void onSuccess(String result) {
                heard.add("success " + result);
            }

            @Override
            public void onFailure(String message) {
                heard.add(message);
            }
        };

        // Three bad replies, each checked through its onFailure message: Base64 JSON with no state
        // field, an empty body, and text that is not valid Base64.
        reply.set(Base64.encodeToString("{\"data\":{\"msg\":\"no state\"}}".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        new HgAdRequestUtils().requestAdSourceList(activity, "77", callback);
        // Each wait is for the next entry in heard, so each reply setting is used by one request
        // before the next is set.
        Host.settleUntil(() -> heard.size() == 1);
        reply.set("");
        new HgAdRequestUtils().requestAdSourceList(activity, "77", callback);
        Host.settleUntil(() -> heard.size() == 2);
        reply.set("x");
        new HgAdRequestUtils().reportAdList(activity, "1077", Arrays.asList(new AdTag()), callback);
        Host.settleUntil(() -> heard.size() == 3);

        // The JSON's own msg is passed on, an empty reply gives the SDK's own message, and the
        // decode error reaches onFailure as the exception's text.
        assertEquals(Arrays.asList("no state", "没有获取广告源！", "java.lang.IllegalArgumentException: bad base-64"), heard);
    }
}
