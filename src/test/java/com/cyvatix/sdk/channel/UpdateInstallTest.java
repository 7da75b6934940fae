package com.cyvatix.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import backend.BackendServer;

import com.cyvatix.sdk.network.SignedRequestClient;
import com.google.gson.JsonObject;

import host.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * SdkManager keeps its update dialog for the life of the app, so this offer gets its own run.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateInstallTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0, new File("stubs/backend.json"));
        SignedRequestClient.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject initReply() {
        return server.data().getAsJsonArray("apps").get(0).getAsJsonObject().getAsJsonObject("active");
    }

    @Test
    public void aMandatoryUpdateHasNoCancelAndInstallsTheDownloadedApk() {
        initReply().addProperty("tuneStr", server.baseUrl() + "apk/new.apk");
        initReply().addProperty("isMandatoryUpdate", "1");

        Host.startApp();
        assertNull(Host.find("取消"));
        Host.tap("立即更新");
        Host.settleUntil(() -> !Host.started.isEmpty());

        Intent install = Host.started.get(Host.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("demo.game.fileprovider", install.getData().getAuthority());
    }

}
