/*
 * Plays the full-screen and rewarded videos against the backend set up by BackendRun. Each test
 * can first edit initReply(), then starts the app, drives an ad through AdUtil and lets
 * Host.settle run the pending work. It then checks the requests that server recorded at each
 * endpoint and the log lines gathered under a tag. Edits to the init reply come before
 * Host.startApp, so the app starts with the edited lists.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import demo.MainActivity;
import host.BackendRun;
import host.Host;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class VideoAdsTest extends BackendRun {

    /**
     * Returns the most recent request at a tail. An empty list gives index -1, so the test fails
     * with an IndexOutOfBoundsException rather than with an assertion.
     */
    private static JsonObject last(List<JsonObject> requests) {
        return requests.get(requests.size() - 1);
    }

    @Test
    public void thePreloadedFullScreenVideoPlaysReportsAndIsReplaced() {
        MainActivity activity = Host.startApp();
        assertTrue(AdUtil.sdk.hasFullScreenVideoAdLoaded());

        AdUtil.showFullScreenVideoAd(activity);
        Host.settle();
        assertNotNull(Host.find("csj fullscreen video"));
        assertEquals("5", last(server.requests("sdk/ad/adShowNotify/")).get("typeId").getAsString());
        Host.tap("csj fullscreen video");
        assertEquals(1, server.requests("sdk/ad/adClickNotify/").size());
        Host.waitSeconds(5);
        Host.tap("close csj fullscreen video");

        assertTrue(logs("TToast").containsAll(Arrays.asList("全屏视频开始展示", "全屏视频点击", "全屏视频关闭")));
        assertEquals(1, server.requests("sdk/ad/adWatchedNotify/").size());
        // A fresh list request for the full-screen site after the close, together with the loaded
        // check below, shows that the played video was replaced.
        assertEquals("75", last(server.requests("sdk/ad/sourceList/")).get("siteId").getAsString());
        assertTrue(AdUtil.sdk.hasFullScreenVideoAdLoaded());
    }

    @Test
    public void thePreloadedRewardedVideoRewardsTheGameAndIsReplaced() {
        MainActivity activity = Host.startApp();
        assertTrue(AdUtil.sdk.hasRewardedVideoAdLoaded());

        AdUtil.showRewardedVideoAd(activity);
        Host.settle();
        assertNotNull(Host.find("csj rewarded video"));
        assertEquals("6", last(server.requests("sdk/ad/adShowNotify/")).get("typeId").getAsString());
        Host.waitSeconds(5);
        // The list must match exactly while the video is still open: both bridge calls are logged
        // within the five seconds and before the close tap.
        assertEquals(Arrays.asList("notifyJsVideoComplete", "onVideoClose"), logs("JSBridge"));
        Host.tap("close csj rewarded video");

        assertTrue(logs("TToast").contains("激励视频关闭"));
        assertEquals(1, server.requests("sdk/ad/adWatchedNotify/").size());
        assertEquals("74", last(server.requests("sdk/ad/sourceList/")).get("siteId").getAsString());
        assertTrue(AdUtil.sdk.hasRewardedVideoAdLoaded());
    }

    @Test
    public void aRewardedVideoClosedBeforeItsRewardTellsTheGameItClosed() {
        MainActivity activity = Host.startApp();

        AdUtil.showRewardedVideoAd(activity);
        Host.settle();
        Host.tap("close csj rewarded video");

        // Here the video is closed as soon as it shows, without the wait, so only the close call
        // reaches the bridge and no completion comes before it.
        assertEquals(Arrays.asList("onVideoClose"), logs("JSBridge"));
    }

    @Test
    public void aRewardedVideoThatFailsToPlayTellsTheGameAndTheNextCallAsksForAnother() {
        // Marks the first rewarded entry of the init reply as broken before the app starts, so
        // that the rewarded show fails.
        initReply().getAsJsonObject("adVideoAdId").getAsJsonObject("RewardVideo").getAsJsonArray("adList")
                .get(0).getAsJsonObject().addProperty("codeSite", "broken-csj");
        MainActivity activity = Host.startApp();

        AdUtil.showRewardedVideoAd(activity);
        Host.settle();
        assertTrue(logs("JSBridge").get(0).startsWith("onAdLoadError"));
        // The count is taken after the failure, so the assertion below sees exactly the one list
        // request made by the second call.
        int lists = server.requests("sdk/ad/sourceList/").size();
        AdUtil.showRewardedVideoAd(activity);
        Host.settle();

        assertEquals(lists + 1, server.requests("sdk/ad/sourceList/").size());
    }

    @Test
    public void aSigmobVideoThatReportsItsPreloadFirstIsCountedOnce() {
        JsonObject fullVideo = initReply().getAsJsonObject("adVideoAdId").getAsJsonObject("fullVideo");
        // Keeps only the fifth full-screen entry, renamed to preload-sigmob, so the preloaded
        // video can only come from it.
        JsonObject sigmob = fullVideo.getAsJsonArray("adList").get(4).getAsJsonObject();
        sigmob.addProperty("codeSite", "preload-sigmob");
        JsonArray only = new JsonArray();
        only.add(sigmob);
        fullVideo.add("adList", only);

        Host.startApp();

        assertTrue(AdUtil.sdk.hasFullScreenVideoAdLoaded());
        // get() throws if no listSub report mentions 7505, which fails the test. Equal first and
        // last positions mean the text holds 7505 exactly once.
        String reported = server.requests("sdk/ad/listSub/").stream().map(report -> report.get("adList").getAsString())
                .filter(adList -> adList.contains("7505")).findFirst().get();
        assertEquals(reported.indexOf("7505"), reported.lastIndexOf("7505"));
    }
}
