/*
 * Checks a mandatory update from start to install. The init reply marks the update mandatory and
 * points at an apk the backend serves, so the offer shows no "取消" button and tapping "立即更新" ends
 * in an install intent.
 */
package com.cyvatix.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import host.BackendRun;
import host.Host;

import org.junit.Test;

/**
 * SdkManager keeps its update dialog for the life of the app, so this offer gets its own run.
 */
public class UpdateInstallTest extends BackendRun {

    @Test
    public void aMandatoryUpdateHasNoCancelAndInstallsTheDownloadedApk() {
        initReply().addProperty("tuneStr", server.baseUrl() + "apk/new.apk");
        initReply().addProperty("isMandatoryUpdate", "1");

        Host.startApp();
        assertNull(Host.find("取消"));
        Host.tap("立即更新");
        Host.settleUntil(() -> !Host.started.isEmpty());

        // The last recorded start is taken as the install, since it comes after the download.
        Intent install = Host.started.get(Host.started.size() - 1);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("demo.game.fileprovider", install.getData().getAuthority());
    }
}
