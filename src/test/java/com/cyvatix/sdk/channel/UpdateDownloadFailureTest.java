/*
 * Checks an optional update offer whose apk cannot be downloaded. The init reply's tuneStr points
 * under missing/, a path the test expects the backend not to serve. The offer survives a back
 * press, and after the tap the "下载失败" text replaces the "0M/0M" progress text.
 */
package com.cyvatix.sdk.channel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import host.BackendRun;
import host.Host;

import org.junit.Test;

/**
 * SdkManager keeps its update dialog for the life of the app, so this offer gets its own run.
 */
public class UpdateDownloadFailureTest extends BackendRun {

    @Test
    public void backKeepsTheOfferAndAFailedDownloadTakesItsProgressDown() {
        initReply().addProperty("tuneStr", server.baseUrl() + "missing/new.apk");

        Host.startApp();
        Host.back();
        assertNotNull(Host.find("立即更新"));
        Host.tap("立即更新");
        Host.settleUntil(() -> Host.find("下载失败") != null);

        assertNotNull(Host.find("下载失败"));
        assertNull(Host.find("0M/0M"));
    }
}
