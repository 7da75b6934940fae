/*
 * Loads and shows one full-screen video ad through TTAdSdk for the mediation layer. loadAd builds
 * a slot from the bundle and requests the ad. HgTTFullScreenVideoAdLoadCallback stores the
 * returned ad, attaches HgTTFullScreenVideoAdInteractionCallback and reports the ad as loaded.
 * showAd plays the stored ad, and the close event clears it, so each loaded ad can be shown once
 * and another loadAd is needed afterwards.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationFullScreenVideoAd;

/**
 * 穿山甲全屏视频广告
 */
public class HgTTFullScreenVideoAd extends MediationFullScreenVideoAd {
    /**
     * Created anew on every loadAd from the shared ad manager, using the activity passed in.
     */
    private TTAdNative mTTAdNative;
    private TTAdManager mTTAdManager;
    /**
     * Non-null only between a successful load response and the ad's close event; isAdLoaded
     * depends on nothing else.
     */
    private TTFullScreenVideoAd mTTFullScreenVideoAd;

    @Override
    public void loadAd(Activity activity, Bundle bundle) {
        // A null bundle is replaced by an empty one, so every key takes its default, and the
        // missing ad unit id then ends the load with a failure.
        if (bundle == null) {
            bundle = new Bundle();
        }

        mTTAdManager = TTAdSdk.getAdManager();
        mTTAdNative = mTTAdManager.createAdNative(activity);

        String adUnitId = bundle.getString("adUnitId");
        // If the keys are missing, orientation defaults to vertical and the image size to 1080 by
        // 1920.
        int orientation = bundle.getInt("orientation", AD_ORIENTATION_VERTICAL);
        int width = bundle.getInt("width", 1080);
        int height = bundle.getInt("height", 1920);
        if (TextUtils.isEmpty(adUnitId)) {
            log("TT fullScreenVideoAd adUnitId为空");
            super.onAdFailedToLoad(4,
                    "TT fullScreenVideoAd adUnitId为空");
            return;
        }

        // Vertical maps to 1 and any other value to 2 before it reaches the slot.
        orientation = orientation == AD_ORIENTATION_VERTICAL ? 1 : 2;
        // The express size is fixed at 500 by 500 whatever the bundle holds; width and height set
        // only the accepted image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitId)
                .setExpressViewAcceptedSize(500, 500)
                .setOrientation(orientation)
                .setImageAcceptedSize(width, height)
                .setSupportDeepLink(true)
                .build();
        mTTAdNative.loadFullScreenVideoAd(adSlot, new HgTTFullScreenVideoAdLoadCallback());
    }

    @Override
    public boolean isAdLoaded() {
        return mTTFullScreenVideoAd != null;
    }

    @Override
    public void showAd(Activity activity, Bundle bundle) {
        // Showing when no ad is loaded reports through onError rather than as a load failure, and
        // leaves the state unchanged.
        if (isAdLoaded()) {
            log("TT fullScreenVideoAd 穿山甲全屏广告开始展示");
            mTTFullScreenVideoAd.showFullScreenVideoAd(activity);
        } else {
            log("TT fullScreenVideoAd 穿山甲全屏广告未加载成功");
            super.onError("穿山甲全屏广告未加载成功");
        }
    }

    @Override
    public void showAd(Activity activity) {
        super.showAd(activity);
    }

    class HgTTFullScreenVideoAdLoadCallback implements TTAdNative.FullScreenVideoAdListener {
        @Override
        public void onError(int code, String message) {
            log(String.format("TT fullScreenVideoAd 加载失败，错误码：%d，%s", code, message));
            HgTTFullScreenVideoAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED,
                    String.format("TT fullScreenVideoAd 加载失败，错误码：%d，%s", code, message));
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            if (ttFullScreenVideoAd == null) {
                log("TT fullScreenVideoAd 加载失败，ttFullScreenVideoAd == null");
                HgTTFullScreenVideoAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED,
                        "TT fullScreenVideoAd 加载失败，ttFullScreenVideoAd == null");
                return;
            }
            mTTFullScreenVideoAd = ttFullScreenVideoAd;
            // The interaction listener is attached before onAdLoaded, so open, click and close
            // events are captured even if the caller shows the ad from inside that callback.
            mTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new HgTTFullScreenVideoAdInteractionCallback());
            HgTTFullScreenVideoAd.super.onAdLoaded(HgTTFullScreenVideoAd.this);
        }

        /**
         * The cache event is not reported; the ad counts as loaded as soon as the object arrives.
         */
        @Override
        public void onFullScreenVideoCached() {

        }
    }

    class HgTTFullScreenVideoAdInteractionCallback implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
        @Override
        public void onAdShow() {
            HgTTFullScreenVideoAd.super.onAdOpened();
        }

        @Override
        public void onAdVideoBarClick() {
            HgTTFullScreenVideoAd.super.onAdClicked();
        }

        @Override
        public void onAdClose() {
            // A shown ad is spent, so isAdLoaded turns false.
            mTTFullScreenVideoAd = null;
            HgTTFullScreenVideoAd.super.onAdClosed();
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onSkippedVideo() {

        }
    }
}
