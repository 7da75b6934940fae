/*
 * Robolectric tests, run against BackendRun's backend, of how ad requests end when things go
 * wrong. They cover a site with no ad list, platforms with no fill or broken rendering, every
 * batch failing, reloading videos, and splashes that fail. Most tests edit the backend's ad list
 * before Host.startApp, then count the callback events gathered in heard.
 */
package com.cyvatix.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.cyvatix.sdk.inner.callback.HgInterstitialAdCallback;
import com.cyvatix.sdk.inner.callback.HgSplashAdCallback;
import com.cyvatix.sdk.mediation.MediationAd;
import com.cyvatix.sdk.mediation.MediationSplashAd;
import com.cyvatix.sdk.mediation.interfaces.MediationSplashAdLoadCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import host.BackendRun;
import host.Host;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import util.AdUtil;

public class AdFailuresTest extends BackendRun {

    /**
     * Collects each callback event in the order heard; JUnit makes a new instance for each test,
     * so the list starts empty every time.
     */
    private final List<String> heard = new ArrayList<>();

    /**
     * Only load success and load failure are recorded; Host.settle lets the request finish before
     * the caller asserts.
     */
    private void showSplash(Activity activity, String siteId) {
        AdUtil.sdk.showSplashAd(activity, siteId, new HgSplashAdCallback() {
            @Override
            public void onAdLoaded() {
                heard.add("splash loaded");
            }

            @Override
            public void onAdFailedToLoad(int code, String message) {
                heard.add("splash " + code);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }
        });
        Host.settle();
    }

    private void showInterstitial(Activity activity, String siteId) {
        AdUtil.sdk.showInterstitialAd(activity, siteId, new HgInterstitialAdCallback() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int code, String message) {
                heard.add("interstitial " + code);
            }

            @Override
            public void onAdOpened() {
                heard.add("interstitial opened");
            }
        });
        Host.settle();
    }

    @Test
    public void aSiteWithoutAnAdListAnswersCode3AndTheNextCallIsAnsweredToo() {
        Activity activity = Host.startApp();

        showSplash(activity, "99");
        showSplash(activity, "99");
        showInterstitial(activity, "99");
        showInterstitial(activity, "99");

        assertEquals("[splash 3, splash 3, interstitial 3, interstitial 3]", heard.toString());
    }

    @Test
    public void theLoadedAdWithTheLowestReqIdWinsWhateverItsPlatform() {
        // Moving the first entry, held as csj, to the end changes the list order; gdt must still
        // win, so order alone doesn't decide.
        JsonArray ads = adList("78").getAsJsonArray("adList");
        JsonElement csj = ads.remove(0);
        ads.add(csj);
        Activity activity = Host.startApp();

        showInterstitial(activity, "78");

        assertEquals("[interstitial opened]", heard.toString());
        assertNotNull(Host.find("gdt interstitial"));
    }

    @Test
    public void aPlatformWithoutAnAdLeavesItsBatchToAnother() {
        // A nofill-csj codeSite makes csj return no ad, so the splash can only come from gdt.
        adList("76").getAsJsonArray("adList").get(0).getAsJsonObject().addProperty("codeSite", "nofill-csj");
        Activity activity = Host.startApp();

        showSplash(activity, "76");

        assertEquals("[splash loaded]", heard.toString());
        assertNotNull(Host.find("gdt splash"));
    }

    @Test
    public void whenEveryBatchFailsTheGameHearsOfTheBannerFailure() {
        // parallel 1 with nofill on every entry makes every batch fail; the test expects three
        // "bannerAd load finish" logs before the JS bridge reports the banner failure.
        adList("77").addProperty("parallel", 1);
        for (JsonElement ad : adList("77").getAsJsonArray("adList")) {
            ad.getAsJsonObject().addProperty("codeSite", "nofill");
        }
        Activity activity = Host.startApp();

        AdUtil.showBanner3(activity);
        Host.settle();

        assertEquals(3, logs("HgAds").stream().filter(line -> line.startsWith("bannerAd load finish")).count());
        assertTrue(logs("JSBridge").contains("nativeCallJs_onLoadBannerErr: banner加载失败"));
    }

    @Test
    public void aCsjInterstitialThatFailsToRenderLeavesItsBatchToAnother() {
        // broken-csj loads but fails to render, and gdt's interstitial must open in its place.
        adList("78").getAsJsonArray("adList").get(0).getAsJsonObject().addProperty("codeSite", "broken-csj");
        Activity activity = Host.startApp();

        showInterstitial(activity, "78");

        assertEquals("[interstitial opened]", heard.toString());
        assertNotNull(Host.find("gdt interstitial"));
    }

    @Test
    public void aGdtVideoIsNotLoadedWhileItsReloadRuns() {
        Activity activity = Host.startApp();
        Bundle params = new Bundle();
        params.putString("adUnitId", "gdt-video-1");

        // For both GDT video types, a second loadAd clears isAdLoaded at once, before any settle;
        // the assert message names the class that failed.
        for (MediationAd ad : new MediationAd[]{new HgGDTFullScreenVideoAd(), new HgGDTRewardedVideoAd()}) {
            ad.loadAd(activity, params);
            Host.settle();
            assertTrue(ad.isAdLoaded());
            ad.loadAd(activity, params);
            assertFalse(ad.getClass().getSimpleName(), ad.isAdLoaded());
        }
    }

    @Test
    public void aCsjSplashShowsFromItsLoadCallbackAndAGdtSplashWithoutAnAdReportsIt() {
        Activity activity = Host.startApp();
        MediationSplashAdLoadCallback showWhenLoaded = new MediationSplashAdLoadCallback() {
            @Override
            public void onAdLoaded(MediationSplashAd ad) {
                ad.showAd(activity, new Bundle());
            }

            @Override
            public void onAdFailedToLoad(int code, String message) {
                heard.add("splash " + code);
            }
        };
        Bundle params = new Bundle();
        params.putString("adUnitId", "csj-splash-1");
        HgTTSplashAd csj = new HgTTSplashAd();
        csj.setMediationAdLoadCallback(showWhenLoaded);
        csj.loadAd(activity, params);
        Host.settle();
        assertNotNull(Host.find("csj splash"));

        HgGDTSplashAd gdt = new HgGDTSplashAd();
        gdt.setMediationAdLoadCallback(showWhenLoaded);
        gdt.loadAd(activity, new Bundle());
        gdt.showAd(activity, new Bundle());
        assertEquals("[splash 4, splash 4]", heard.toString());
    }
}
