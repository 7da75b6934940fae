/*
 * Robolectric tests of the splash and of the bottom banner on the demo app: what shows, the toasts
 * logged, the show and click reports sent, and the reload after a close.
 */
package com.cyvatix.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import demo.MainActivity;
import host.BackendRun;
import host.Host;

import org.junit.Test;

import java.util.List;

import util.AdUtil;

public class SplashAndBannerTest extends BackendRun {

    @Test
    public void theSplashOfTheSecondLaunchShowsAndReportsOpenAndClick() {
        MainActivity activity = Host.startApp();

        // Host.startApp runs init, which InitTest shows leaves isFirstSplash set, so this splash
        // is treated as a later launch's.
        AdUtil.showSplash(activity);
        Host.settle();

        assertNotNull(Host.find("csj splash"));
        assertTrue(logs("TToast").contains("开屏加载成功"));
        assertTrue(logs("TToast").contains("开屏广告打开"));
        // The first show report must carry typeId "1" for this splash.
        assertEquals("1", server.requests("sdk/ad/adShowNotify/").get(0).get("typeId").getAsString());
        Host.tap("csj splash");
        assertEquals(1, server.requests("sdk/ad/adClickNotify/").size());
        Host.tap("close csj splash");
        assertTrue(logs("TToast").contains("开屏关闭"));
        assertNull(Host.find("csj splash"));
    }

    @Test
    public void aBannerShowsReportsAndItsCloseLoadsTheNextOne() {
        MainActivity activity = Host.startApp();

        AdUtil.showBanner3(activity);
        Host.settle();

        assertNotNull(Host.find("csj banner"));
        assertEquals(1, server.requests("sdk/ad/adShowNotify/").size());
        List<JsonObject> listReports = server.requests("sdk/ad/listSub/");
        // The last listSub report must name list 1077.
        assertEquals("1077", listReports.get(listReports.size() - 1).get("listId").getAsString());
        Host.tap("csj banner");
        assertEquals(1, server.requests("sdk/ad/adClickNotify/").size());
        Host.tap("close csj banner");
        assertTrue(logs("TToast").contains("banner关闭"));
        assertNull(Host.find("csj banner"));
        // Closing the banner asks for the ad list a second time, as the reload.
        assertEquals(2, server.requests("sdk/ad/sourceList/").size());
    }
}
