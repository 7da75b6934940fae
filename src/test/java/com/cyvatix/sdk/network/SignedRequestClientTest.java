package com.cyvatix.sdk.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.util.Base64;

import com.cyvatix.sdk.channel.SdkManager;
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
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;

@RunWith(RobolectricTestRunner.class)
public class SignedRequestClientTest {

    private HttpServer server;
    private final AtomicReference<String> path = new AtomicReference<>();
    private final AtomicReference<String> sign = new AtomicReference<>();
    private final AtomicReference<String> body = new AtomicReference<>();
    private final AtomicReference<String> answer = new AtomicReference<>();
    private final AtomicReference<IOException> failure = new AtomicReference<>();
    private Activity activity;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            path.set(exchange.getRequestURI().getPath());
            sign.set(exchange.getRequestHeaders().getFirst("MINIAUTH"));
            body.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "cmVwbHk=".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
        SdkSession session = SdkManager.getInstance().getSdkInfo();
        session.userName = "app1";
        session.password = "key1";
        activity = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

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

        assertEquals("/sdk/ad/sourceList/app1", path.get());
        String sent = new String(Base64.decode(body.get(), Base64.DEFAULT), StandardCharsets.UTF_8);
        JSONObject sentJson = new JSONObject(sent);
        assertEquals("77", sentJson.getString("siteId"));
        assertEquals("android", sentJson.getString("os"));
        assertEquals(Md5Util.md5("sdk/ad/sourceList/app1" + sent + "key1").toLowerCase(), sign.get());
        assertEquals(SignedRequestClient.baseUrl + "sdk/ad/sourceList/app1 cmVwbHk=", answer.get());
    }

    @Test
    public void aCallThatCannotConnectReachesOnFailure() throws Exception {
        int port = server.getAddress().getPort();
        server.stop(0);
        SignedRequestClient.baseUrl = "http://127.0.0.1:" + port + "/";

        SignedRequestClient.sendRequest(activity, "sdk/ad/active/", new JSONObject(), recorder());
        Host.settle();

        assertNotNull(failure.get());
        assertEquals(null, answer.get());
    }
}
