/*
 * Robolectric tests of SDK start-up on the demo app: platform initialisation, the first-splash
 * mark, an update offer, denied permissions and the two-minute heartbeat.
 */
package com.cyvatix.sdk.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.cyvatix.sdk.ads.manager.AdManager;
import com.cyvatix.sdk.inner.utils.Flags;

import demo.MainActivity;
import host.BackendRun;
import host.Host;

import org.junit.Test;

import util.SPUtils;

import java.time.Duration;

public class InitTest extends BackendRun {

    @Test
    public void initInitialisesEveryPlatformAndLeavesTheSplashForTheNextLaunch() {
        MainActivity activity = Host.startApp();

        assertTrue(Flags.enabled);
        // All five platforms must report ready after one init.
        for (String platform : new String[]{"csj", "gdt", "ks", "mintegral", "sigmob"}) {
            assertTrue(platform, AdManager.getInstance().isPlatformReady(platform));
        }
        // Init sets isFirstSplash and fetches no ad list, so no splash request is made on this
        // launch.
        assertTrue(SPUtils.contains(activity, "isFirstSplash"));
        assertTrue(server.requests("sdk/ad/sourceList/").isEmpty());
    }

    @Test
    public void initStartsOnceWhenThePermissionsAreDenied() {
        Host.allowPermissions = false;

        Host.startApp();

        // With permissions denied, init still runs and sends exactly one active request.
        assertEquals(1, server.requests("sdk/ad/active/").size());
        assertTrue(Flags.enabled);
    }

    @Test
    public void anUpdateOfferShowsTheDialogAndItsCancelReportsSuccess() {
        initReply().addProperty("tuneStr", server.baseUrl() + "apk/new.apk");
        initReply().addProperty("newVersion", "2.0");
        initReply().addProperty("editionContent", "修复了一些问题");

        MainActivity activity = Host.startApp();

        assertNotNull(Host.find("新版本：2.0"));
        assertNotNull(Host.find("修复了一些问题"));
        // While the update dialog is open, isFirstSplash is not yet written; cancelling writes it
        // and closes the dialog.
        assertFalse(SPUtils.contains(activity, "isFirstSplash"));
        Host.tap("取消");
        assertTrue(SPUtils.contains(activity, "isFirstSplash"));
        assertNull(Host.find("新版本：2.0"));
    }

    @Test
    public void theHeartbeatReachesTheServerEveryTwoMinutes() {
        Host.startApp();
        assertTrue(server.requests("sdk/user/heartbeat/").isEmpty());

        // No heartbeat is sent at start; after 120 seconds exactly one has arrived.
        Host.waitSeconds(120);

        assertEquals(1, server.requests("sdk/user/heartbeat/").size());
    }

    @Test
    public void aReplyWithoutABuoyStateStillStartsTheHeartbeat() {
        initReply().remove("buoyState");
        Host.startApp();

        // Advances the main looper by 120 s directly and then settles, so the timer fires even
        // when the init reply has no buoyState.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120));
        Host.settle();

        assertEquals(1, server.requests("sdk/user/heartbeat/").size());
    }
}
