/*
 * Loads and shows a Kuaishou rewarded video ad through the mediation rewarded-video contract.
 * loadAd derives a numeric position from adUnitId and requests ads from the SDK's request manager.
 * The load listener stores the first ad, and showAd plays it in the orientation taken from the
 * bundle, with an interaction listener attached. That listener maps the SDK's reward-verification
 * event to onRewarded and its other events to the base's open, click, close and error
 * notifications.
 */
package com.cyvatix.sdk.ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyvatix.sdk.mediation.HgAdStatusCode;
import com.cyvatix.sdk.mediation.MediationRewardedVideoAd;
import com.kwad.sdk.KsAdSDK;
import com.kwad.sdk.export.i.IAdRequestManager;
import com.kwad.sdk.export.i.KsRewardVideoAd;
import com.kwad.sdk.protocol.model.AdScene;
import com.kwad.sdk.video.VideoPlayConfig;

import java.util.List;

public class HgKSRewardedVideoAd extends MediationRewardedVideoAd {

    private KsRewardVideoAd mRewardedVideoAd;

    @Override
    public void loadAd(Activity activity, Bundle serverParameters) {
        // The base loadAd runs first. Unlike the full-screen variant, there is no null-bundle
        // substitution here, so serverParameters must be non-null.
        super.loadAd(activity, serverParameters);
        String adUnitId = serverParameters.getString("adUnitId", "0");
        // A missing key falls back to "0", which gives posId 0 and fails below. A non-numeric
        // string throws from Long.parseLong.
        long posId = TextUtils.isEmpty(adUnitId) ? 0 : Long.parseLong(adUnitId);
        if (posId == 0) {
            log("KS rewardedVideo adUnitId 为空");
            super.onAdFailedToLoad(4, "KS rewardedVideo adUnitId 为空");
            return;
        }
        AdScene adScene = new AdScene(posId);
        IAdRequestManager requestManager = KsAdSDK.getAdManager();
        if (requestManager == null) {
            log("KS rewardedVideo requestManager 为空");
            super.onAdFailedToLoad(4, "KS rewardedVideo requestManager 为空");
            return;
        }
        requestManager.loadRewardVideoAd(adScene, new HgKSRewardVideoAdListener());
    }

    @Override
    public void showAd(Activity activity, Bundle serverParameters) {
        super.showAd(activity, serverParameters);
        // A missing orientation means vertical. Any value other than AD_ORIENTATION_VERTICAL
        // selects landscape.
        int orientation = serverParameters.getInt("orientation", AD_ORIENTATION_VERTICAL);
        boolean isLandscape = orientation != AD_ORIENTATION_VERTICAL;
        if (isAdLoaded()) {
            VideoPlayConfig videoPlayConfig = new VideoPlayConfig.Builder()
                    .showLandscape(isLandscape)
                    .build();
            // The interaction listener is set on every show, so reward and close events reach this
            // instance.
            mRewardedVideoAd.setRewardAdInteractionListener(new HgKSRewardAdInteractionListener());
            mRewardedVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        } else {
            // If the ad is not loaded or no longer enabled, onError is reported and nothing is
            // shown.
            super.onError("快手激励视频未加载成功");
        }
    }

    @Override
    public boolean isAdLoaded() {
        return mRewardedVideoAd != null && mRewardedVideoAd.isAdEnable();
    }

    class HgKSRewardVideoAdListener implements IAdRequestManager.RewardVideoAdListener {

        @Override
        public void onError(int code, String msg) {
            log(String.format("KS rewardedVideoAd 加载失败，错误码：%d，%s", code, msg));
            HgKSRewardedVideoAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, String.format("KS rewardedVideoAd 加载失败，错误码：%d，%s", code, msg));
        }

        @Override
        public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
            // An empty or null ad list counts as a load failure under LOAD_AD_FAILED.
            if (list == null || list.size() <= 0) {
                log("KS rewardedVideoAd adList列表为空");
                HgKSRewardedVideoAd.super.onAdFailedToLoad(HgAdStatusCode.LOAD_AD_FAILED, "KS rewardedVideoAd radList列表为空");
                return;
            }
            // Keeps only the first ad returned, replacing any earlier one.
            mRewardedVideoAd = list.get(0);
            HgKSRewardedVideoAd.super.onAdLoaded(HgKSRewardedVideoAd.this);
        }
    }

    class HgKSRewardAdInteractionListener implements KsRewardVideoAd.RewardAdInteractionListener {

        @Override
        public void onAdClicked() {
            HgKSRewardedVideoAd.super.onAdClicked();
        }

        @Override
        public void onPageDismiss() {
            HgKSRewardedVideoAd.super.onAdClosed();
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            log(String.format("KS rewardedVideoAd展示失败，错误码：%d，%d", code, extra));
            HgKSRewardedVideoAd.super.onError(String.format("KS rewardedVideoAd展示失败，错误码：%d，%d", code, extra));
        }

        @Override
        public void onVideoPlayEnd() {

        }

        @Override
        public void onVideoPlayStart() {
            HgKSRewardedVideoAd.super.onAdOpened();
        }

        @Override
        public void onRewardVerify() {
            // Reward verification is reported independently of dismissal, so onRewarded and
            // onAdClosed arrive as separate notifications.
            HgKSRewardedVideoAd.super.onRewarded();
        }
    }
}
