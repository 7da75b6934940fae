/*
 * Loads and shows a Kuaishou full-screen video ad. loadAd turns the adUnitId into a numeric
 * position and asks the SDK's request manager for ads. The load callback keeps the first ad
 * returned, and isAdLoaded then depends on that ad reporting itself enabled. showAd attaches the
 * interaction callback and plays the ad in portrait. Both inner callbacks forward SDK events to
 * the base class's notifications.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.MediationFullScreenVideoAd;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsFullScreenVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.video.VideoPlayConfig;

import java.util.List;

public class HgKSFullScreenVideoAd extends MediationFullScreenVideoAd {

    private KsFullScreenVideoAd mKsFullScreenVideoAd;

    @Override
    public void loadAd(Activity activity, Bundle serverParameters) {
        if (serverParameters == null) {
            // A null bundle is replaced so the lookups below fall back to their defaults instead
            // of failing.
            serverParameters = new Bundle();
        }
        // A missing key gives "0", which parses to posId 0 and is rejected below; "12345" gives
        // posId 12345. A non-numeric value makes Long.parseLong throw NumberFormatException.
        String adUnitId = serverParameters.getString("adUnitId", "0");
        long posId = TextUtils.isEmpty(adUnitId) ? 0 : Long.parseLong(adUnitId);
        if (posId == 0) {
            log("KS fullScreenVideoAd adUnitId为空");
            super.onAdFailedToLoad(4, "KS fullScreenVideoAd adUnitId为空");
            return;
        }
        AdScene adScene = new AdScene(posId);
        IAdRequestManager requestManager = KsAdSDK.getAdManager();
        // A null request manager from the SDK is reported as a load failure with code 4.
        if (requestManager == null) {
            log("KS fullScreenVideoAd requestManager为空");
            super.onAdFailedToLoad(4, "KS fullScreenVideoAd requestManager为空");
            return;
        }
        requestManager.loadFullScreenVideoAd(adScene, new HgKsFullScreenVideoAdLoadCallback());
    }

    @Override
    public void showAd(Activity activity, Bundle serverParameters) {
        if (serverParameters == null) {
            serverParameters = new Bundle();
        }
        // Requires both a stored ad and isAdEnable(), so an ad the SDK has disabled since loading
        // is not shown.
        if (isAdLoaded()) {
            VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            // The listener is attached at show time, so play and close events route to this
            // instance.
            mKsFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new HgKsFullScreenVideoAdInteractionCallback());
            mKsFullScreenVideoAd.showFullScreenVideoAd(activity, videoPlayConfig);
        } else {
            // A show attempt without a ready ad goes to onError, not onAdFailedToLoad.
            super.onError("快手全屏广告未加载成功");
        }
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
    }

    @Override
    public boolean isAdLoaded() {
        return mKsFullScreenVideoAd != null && mKsFullScreenVideoAd.isAdEnable();
    }

    class HgKsFullScreenVideoAdLoadCallback implements IAdRequestManager.FullScreenVideoAdListener {

        @Override
        public void onError(int code, String msg) {
            log(String.format("KS fullScreenVideoAd 加载失败，错误码：%d，%s", code, msg));
            HgKSFullScreenVideoAd.super.onAdFailedToLoad(4, String.format("KS fullScreenVideoAd 加载失败，错误码：%d，%s", code, msg));
        }

        @Override
        public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list) {
            // A successful request with a null or empty list is still treated as a load failure.
            if (list == null || list.size() <= 0) {
                log("KS fullScreenVideoAd 请求成功，但是没有广告");
                HgKSFullScreenVideoAd.super.onAdFailedToLoad(4, "KS fullScreenVideoAd 请求成功，但是没有广告");
                return;
            }
            // Only the first ad is kept, and it replaces any ad stored by an earlier load.
            mKsFullScreenVideoAd = list.get(0);
            HgKSFullScreenVideoAd.super.onAdLoaded(HgKSFullScreenVideoAd.this);
        }
    }

    class HgKsFullScreenVideoAdInteractionCallback implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {

        @Override
        public void onAdClicked() {
            HgKSFullScreenVideoAd.super.onAdClicked();
        }

        @Override
        public void onPageDismiss() {
            HgKSFullScreenVideoAd.super.onAdClosed();
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            log(String.format("KS fullScreenVideoAd展示失败，错误码：%d，%d", code, extra));
            // Play errors carry the SDK's code and extra values and go to onError, because they
            // happen after loading.
            HgKSFullScreenVideoAd.super.onError(String.format("KS fullScreenVideoAd展示失败，错误码：%d，%d", code, extra));
        }

        @Override
        public void onVideoPlayEnd() {

        }

        @Override
        public void onVideoPlayStart() {
            // Playback start, rather than a separate exposure event, is what marks the ad as
            // opened.
            HgKSFullScreenVideoAd.super.onAdOpened();
        }

        @Override
        public void onSkippedVideo() {

        }
    }

}
