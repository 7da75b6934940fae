/*
 * Robolectric tests of the native ad, the interstitial and the game-view banner on the demo app,
 * checking what appears on screen and which show, click and ad-list requests reach the backend.
 */
package com.cyvatix.sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.cyvatix.sdk.inner.callback.HgInterstitialAdCallback;

import demo.MainActivity;
import host.BackendRun;
import host.Host;
import layaair.game.browser.b;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import util.AdUtil;

public class NativeAndInterstitialTest extends BackendRun {

    @Test
    public void aNativeAdShowsAndItsRemovalLoadsTheNextOne() {
        MainActivity activity = Host.startApp();

        AdUtil.showNativeAd(activity);
        Host.settle();

        assertNotNull(Host.find("csj native"));
        // Showing the native ad sends exactly one show report.
        assertEquals(1, server.requests("sdk/ad/adShowNotify/").size());
        AdUtil.removeNativeAd(activity);
        Host.settle();
        assertNull(Host.find("csj native"));
        // InitTest shows that init makes no sourceList request, so the two counted here are the
        // first load and the reload after removal.
        assertEquals(2, server.requests("sdk/ad/sourceList/").size());
    }

    @Test
    public void anInterstitialShowsAtOnceAndReportsOpenClickAndClose() {
        MainActivity activity = Host.startApp();
        final List<String> heard = new ArrayList<>();

        AdUtil.sdk.showInterstitialAd(activity, "78", new HgInterstitialAdCallback() {
            @Override
            public void onAdClicked() {
                heard.add("clicked");
            }

            @Override
            public void onAdClosed() {
                heard.add("closed");
            }

            @Override
            public void onAdFailedToLoad(int code, String message) {
                heard.add(code + " " + message);
            }

            @Override
            public void onAdOpened() {
                heard.add("opened");
            }
        });
        // No separate show call is needed: the interstitial opens once settled, and taps on the ad
        // and then its close give opened, clicked, closed in that order.
        Host.settle();
        Host.tap("csj interstitial");
        Host.tap("close csj interstitial");

        assertEquals("[opened, clicked, closed]", heard.toString());
        assertEquals(1, server.requests("sdk/ad/adShowNotify/").size());
        assertEquals(1, server.requests("sdk/ad/adClickNotify/").size());
    }

    @Test
    public void theGameViewsBannerGoesInAndOutBesideTheGameView() {
        MainActivity activity = Host.startApp();
        // container is the content view's first child; the banner is added beside its one child
        // and then taken out again.
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        AdUtil.showBanner2(activity);
        Host.settle();
        assertNotNull(Host.find("csj banner"));
        assertEquals(2, container.getChildCount());

        AdUtil.hide2(activity);
        assertNull(Host.find("csj banner"));
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof b);
    }
}
