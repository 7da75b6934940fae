/*
 * Checks how full-screen and rewarded video calls behave when nothing is preloaded at start. The
 * server either refuses the list or serves it, and the game hears the outcome through the JSBridge
 * log.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;

import demo.MainActivity;
import host.BackendRun;
import host.Host;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

/**
 * Init preloads no videos here: each call has to ask the server for its list.
 */
public class VideoFailuresTest extends BackendRun {

    /**
     * Runs before each test and empties both video lists of the init reply, so Host.startApp finds
     * nothing to preload.
     */
    @Before
    public void noPreloadedVideos() {
        initReply().getAsJsonObject("adVideoAdId").getAsJsonObject("fullVideo").add("adList", new JsonArray());
        initReply().getAsJsonObject("adVideoAdId").getAsJsonObject("RewardVideo").add("adList", new JsonArray());
    }

    @Test
    public void aRefusedListAnswersCode3ToTheGameAtEveryCall() {
        // With both site entries removed from the server data, every sourceList request for these
        // sites is refused.
        app().getAsJsonObject("sourceList").remove("75");
        app().getAsJsonObject("sourceList").remove("74");
        MainActivity activity = Host.startApp();

        // Two rounds show that the refusal is reported again on the second call and not kept from
        // the first. The four expected lines alternate between the full-screen and the rewarded
        // error.
        for (int i = 0; i < 2; i++) {
            AdUtil.showFullScreenVideoAd(activity);
            Host.settle();
            AdUtil.showRewardedVideoAd(activity);
            Host.settle();
        }

        String refused = "no ad list for this site";
        assertEquals(Arrays.asList(
                "nativeCallJs_interstitialAdLoadErr: 请求全屏广告列表为空", "onAdLoadError: 请求激励视频列表为空",
                "nativeCallJs_interstitialAdLoadErr: 请求全屏广告列表为空", "onAdLoadError: 请求激励视频列表为空"),
                logs("JSBridge"));
    }

    @Test
    public void withNothingCachedTheFirstCallLoadsTheVideoAndTheNextShowsIt() {
        MainActivity activity = Host.startApp();
        assertFalse(AdUtil.sdk.hasFullScreenVideoAdLoaded());

        // With nothing cached, the first call only loads the ad: no video view appears yet, but
        // the ad then counts as loaded.
        AdUtil.showFullScreenVideoAd(activity);
        Host.settle();
        assertNull(Host.find("csj fullscreen video"));
        assertTrue(AdUtil.sdk.hasFullScreenVideoAdLoaded());

        AdUtil.showFullScreenVideoAd(activity);
        Host.settle();
        assertNotNull(Host.find("csj fullscreen video"));
    }
}
